// Host stand-in: plain-Java replacements for libGDX 0.9.9's native pixmap code (PNG decoding with
// javax.imageio into RGBA8888, new pixmaps, clear, copy), so the game runs under Robolectric on
// any processor without libGDX's natives.
package cyleren.and.freetrader.host;

import com.badlogic.gdx.graphics.g2d.Gdx2DPixmap;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.nio.ByteBuffer;
import java.util.HashMap;
import java.util.Map;

import javax.imageio.ImageIO;

@Implements(Gdx2DPixmap.class)
public class ShadowGdx2DPixmap {
	private static final Map<Long, ByteBuffer> pixels = new HashMap<Long, ByteBuffer>();
	private static final Map<Long, Integer> widths = new HashMap<Long, Integer>();
	private static long nextHandle = 1;
	private static int blend = Gdx2DPixmap.GDX2D_BLEND_SRC_OVER;
	private static String failureReason = "";

	@Implementation
	protected static ByteBuffer load(long[] nativeData, byte[] buffer, int offset, int len, int requestedFormat) {
		// libGDX's native loader decodes through stb_image into any of its formats and, for format
		// 0, keeps the image's own format. This accepts only RGBA8888, returns every image (format
		// 0 included) as RGBA8888, and decodes whatever ImageIO can read.
		if (requestedFormat != 0 && requestedFormat != Gdx2DPixmap.GDX2D_FORMAT_RGBA8888) {
			failureReason = "only RGBA8888 is supported";
			return null;
		}
		BufferedImage img;
		try {
			img = ImageIO.read(new ByteArrayInputStream(buffer, offset, len));
		} catch (Exception e) {
			img = null;
		}
		if (img == null) {
			failureReason = "image could not be decoded";
			return null;
		}
		int w = img.getWidth(), h = img.getHeight();
		ByteBuffer p = newPixmap(nativeData, w, h, Gdx2DPixmap.GDX2D_FORMAT_RGBA8888);
		for (int y = 0; y < h; y++)
			for (int x = 0; x < w; x++)
				p.putInt((y * w + x) * 4, argbToRgba(img.getRGB(x, y)));
		return p;
	}

	@Implementation
	protected static ByteBuffer newPixmap(long[] nativeData, int width, int height, int format) {
		// libGDX's native code makes pixmaps in every format it lists; here any other format gives
		// null, with the failure reason set.
		if (format != Gdx2DPixmap.GDX2D_FORMAT_RGBA8888) {
			failureReason = "only RGBA8888 is supported";
			return null;
		}
		ByteBuffer p = ByteBuffer.allocateDirect(width * height * 4);
		long handle = nextHandle++;
		pixels.put(handle, p);
		widths.put(handle, width);
		nativeData[0] = handle;
		nativeData[1] = width;
		nativeData[2] = height;
		nativeData[3] = format;
		return p;
	}

	@Implementation
	protected static void free(long pixmap) {
		pixels.remove(pixmap);
		widths.remove(pixmap);
	}

	@Implementation
	protected static void clear(long pixmap, int color) {
		ByteBuffer p = pixels.get(pixmap);
		for (int i = 0; i < p.capacity(); i += 4)
			p.putInt(i, color);
	}

	@Implementation
	protected static void setBlend(int b) {
		blend = b;
	}

	@Implementation
	protected static void setScale(int scale) {
		// Copies scale by the nearest pixel whichever filter is asked for.
	}

	@Implementation
	protected static String getFailureReason() {
		return failureReason;
	}

	@Implementation
	protected static void drawPixmap(long src, long dst, int srcX, int srcY, int srcWidth, int srcHeight,
			int dstX, int dstY, int dstWidth, int dstHeight) {
		ByteBuffer s = pixels.get(src), d = pixels.get(dst);
		int sw = widths.get(src), sh = s.capacity() / 4 / sw;
		int dw = widths.get(dst), dh = d.capacity() / 4 / dw;
		for (int y = 0; y < dstHeight; y++) {
			for (int x = 0; x < dstWidth; x++) {
				int sx = srcX + x * srcWidth / dstWidth, sy = srcY + y * srcHeight / dstHeight;
				int tx = dstX + x, ty = dstY + y;
				if (sx < 0 || sy < 0 || sx >= sw || sy >= sh || tx < 0 || ty < 0 || tx >= dw || ty >= dh) continue;
				int c = s.getInt((sy * sw + sx) * 4);
				int i = (ty * dw + tx) * 4;
				d.putInt(i, blend == Gdx2DPixmap.GDX2D_BLEND_NONE ? c : srcOver(c, d.getInt(i)));
			}
		}
	}

	private static int argbToRgba(int argb) {
		return (argb << 8) | (argb >>> 24);
	}

	private static int srcOver(int src, int dst) {
		int sa = src & 0xff;
		int r = 0;
		for (int shift = 8; shift < 32; shift += 8) {
			int sc = (src >>> shift) & 0xff, dc = (dst >>> shift) & 0xff;
			r |= ((sc * sa + dc * (255 - sa)) / 255) << shift;
		}
		int a = sa + (dst & 0xff) * (255 - sa) / 255;
		return r | a;
	}
}
