package unnamed;

import java.util.HashMap;
import java.util.Map;

/** The textures of the triangle rasterizer by id, as stored by whoever loads them. */
final class TextureLoader {

	/** Records of a texture: its square ARGB texels, low detail (64 wide), its alpha mode, whether it repeats. */
	static final Map<Integer, Object[]> textures = new HashMap<>();

	static final int[] getPixels(Object[] renderers, int id) {
		Object[] texture = textures.get(id);
		// An unknown id gives null here instead of throwing.
		return texture == null ? null : (int[]) texture[0];
	}

	static final boolean isLowDetail(Object[] renderers, int id) {
		// These getters throw NullPointerException for an unknown id, or when the stored field is
		// null and gets unboxed; renderers is never read.
		return (Boolean) textures.get(id)[1];
	}

	static final int getAlphaMode(Object[] renderers, int id) {
		return (Integer) textures.get(id)[2];
	}

	static final boolean isRepeating(Object[] renderers, int id) {
		return (Boolean) textures.get(id)[3];
	}
}
