/*
 * Lists the two ways the sky can be drawn.
 */
package com.belletra.jsbc.scene;

/**
 * 天空的绘制方式: 模型天空盒或平面背景
 */
public enum SkyType {
    SKY_BOX, SKY_PLANE
}
