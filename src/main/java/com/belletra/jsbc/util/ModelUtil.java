/*
 * Wraps a jPCT Object3D in a Model, either the given object or a new Object3D built from it.
 */
package com.belletra.jsbc.util;

import com.belletra.f3d.entity.Model;
import com.threed.jpct.Object3D;

public final class ModelUtil {

	/**
	 * Wraps a renderer object for a ModelComponent. With copy, the model gets its own object sharing
	 * the source's mesh, so each user can place it alone.
	 */
	public static Model toModel(Object3D source, boolean copy, boolean visible) {
		Object3D obj = copy ? new Object3D(source) : source;
		// Without copy, the source object is wrapped, so this visibility change also affects the
		// source.
		obj.setVisibility(visible);
		return new Model(obj);
	}
}
