/*
 * Categories a passive skill stores as its type; the skills here use the assist attack and assist
 * defense kinds.
 */
package com.belletra.jsbc.view2d.skill.passive;

public enum SkillType {
    ATTACK,
    DEFENSE,
    SPEED,
    ASSIST_ATTACK,
    ASSIST_DEFENSE,
    ASSIST_SPEED
}
