// Host stand-in: plain-Java replacements for libGDX 0.9.9's native Matrix4 math, so the game runs
// under Robolectric on any processor without libGDX's natives. Matrices are column-major:
// val[row + 4 * column].
package cyleren.and.freetrader.host;

import com.badlogic.gdx.math.Matrix4;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(Matrix4.class)
public class ShadowMatrix4 {

	@Implementation
	protected static void mul(float[] mata, float[] matb) {
		float[] t = new float[16];
		for (int r = 0; r < 4; r++)
			for (int c = 0; c < 4; c++)
				for (int k = 0; k < 4; k++)
					t[r + 4 * c] += mata[r + 4 * k] * matb[k + 4 * c];
		System.arraycopy(t, 0, mata, 0, 16);
	}

	@Implementation
	protected static void mulVec(float[] mat, float[] vec) {
		transform(mat, vec, 0, 1, 3, true, false);
	}

	@Implementation
	protected static void mulVec(float[] mat, float[] vecs, int offset, int numVecs, int stride) {
		transform(mat, vecs, offset, numVecs, stride, true, false);
	}

	@Implementation
	protected static void prj(float[] mat, float[] vec) {
		transform(mat, vec, 0, 1, 3, true, true);
	}

	@Implementation
	protected static void prj(float[] mat, float[] vecs, int offset, int numVecs, int stride) {
		transform(mat, vecs, offset, numVecs, stride, true, true);
	}

	@Implementation
	protected static void rot(float[] mat, float[] vec) {
		transform(mat, vec, 0, 1, 3, false, false);
	}

	@Implementation
	protected static void rot(float[] mat, float[] vecs, int offset, int numVecs, int stride) {
		transform(mat, vecs, offset, numVecs, stride, false, false);
	}

	@Implementation
	protected static boolean inv(float[] values) {
		float[] inverse = new float[16];
		if (eliminate(values, inverse) == 0) return false;
		System.arraycopy(inverse, 0, values, 0, 16);
		return true;
	}

	@Implementation
	protected static float det(float[] values) {
		return (float) eliminate(values, null);
	}

	/** Multiplies each vector by the matrix: with translation for points, divided by w to project. */
	private static void transform(float[] m, float[] v, int offset, int numVecs, int stride,
			boolean translate, boolean project) {
		for (int i = 0, o = offset; i < numVecs; i++, o += stride) {
			float x = v[o], y = v[o + 1], z = v[o + 2];
			float t = translate ? 1 : 0;
			float w = project ? m[3] * x + m[7] * y + m[11] * z + m[15] : 1;
			v[o] = (m[0] * x + m[4] * y + m[8] * z + m[12] * t) / w;
			v[o + 1] = (m[1] * x + m[5] * y + m[9] * z + m[13] * t) / w;
			v[o + 2] = (m[2] * x + m[6] * y + m[10] * z + m[14] * t) / w;
		}
	}

	/** Gauss-Jordan elimination; returns the determinant and, when it isn't 0, fills inverse. */
	private static double eliminate(float[] m, float[] inverse) {
		// Works in double, where libGDX's native matrix code works in float. Results can differ in
		// the last bits, and a matrix whose float determinant comes out as 0 may still invert
		// here.
		double[][] a = new double[4][8];
		for (int r = 0; r < 4; r++) {
			for (int c = 0; c < 4; c++)
				a[r][c] = m[r + 4 * c];
			a[r][4 + r] = 1;
		}
		double det = 1;
		for (int c = 0; c < 4; c++) {
			int p = c;
			for (int r = c + 1; r < 4; r++)
				if (Math.abs(a[r][c]) > Math.abs(a[p][c])) p = r;
			if (a[p][c] == 0) return 0;
			if (p != c) {
				double[] row = a[p];
				a[p] = a[c];
				a[c] = row;
				det = -det;
			}
			double d = a[c][c];
			det *= d;
			for (int k = 0; k < 8; k++)
				a[c][k] /= d;
			for (int r = 0; r < 4; r++) {
				if (r == c) continue;
				double f = a[r][c];
				for (int k = 0; k < 8; k++)
					a[r][k] -= f * a[c][k];
			}
		}
		if (inverse != null)
			for (int r = 0; r < 4; r++)
				for (int c = 0; c < 4; c++)
					inverse[r + 4 * c] = (float) a[r][4 + c];
		return det;
	}
}
