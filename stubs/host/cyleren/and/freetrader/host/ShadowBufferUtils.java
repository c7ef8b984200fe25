// Host stand-in: plain-Java replacements for libGDX 0.9.9's native BufferUtils, so the game runs
// under Robolectric on any processor without libGDX's natives. Offsets and counts are in bytes
// from the start of the buffers, as in the native memcpy.
package cyleren.and.freetrader.host;

import com.badlogic.gdx.utils.BufferUtils;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.CharBuffer;
import java.nio.DoubleBuffer;
import java.nio.FloatBuffer;
import java.nio.IntBuffer;
import java.nio.LongBuffer;
import java.nio.ShortBuffer;

@Implements(BufferUtils.class)
public class ShadowBufferUtils {

	@Implementation
	protected static ByteBuffer newDisposableByteBuffer(int numBytes) {
		return ByteBuffer.allocateDirect(numBytes);
	}

	@Implementation
	protected static void freeMemory(ByteBuffer buffer) {
		// The garbage collector frees direct buffers.
	}

	@Implementation
	protected static void clear(ByteBuffer buffer, int numBytes) {
		write(ByteBuffer.allocate(numBytes), buffer, 0);
	}

	@Implementation
	protected static void copyJni(float[] src, Buffer dst, int numFloats, int offset) {
		copyJni(src, offset << 2, dst, 0, numFloats << 2);
	}

	@Implementation
	protected static void copyJni(byte[] src, int srcOffset, Buffer dst, int dstOffset, int numBytes) {
		write(ByteBuffer.wrap(src, srcOffset, numBytes), dst, dstOffset);
	}

	@Implementation
	protected static void copyJni(char[] src, int srcOffset, Buffer dst, int dstOffset, int numBytes) {
		ByteBuffer b = bytes(numBytes);
		b.asCharBuffer().put(src, srcOffset / 2, numBytes / 2);
		write(b, dst, dstOffset);
	}

	@Implementation
	protected static void copyJni(short[] src, int srcOffset, Buffer dst, int dstOffset, int numBytes) {
		ByteBuffer b = bytes(numBytes);
		b.asShortBuffer().put(src, srcOffset / 2, numBytes / 2);
		write(b, dst, dstOffset);
	}

	@Implementation
	protected static void copyJni(int[] src, int srcOffset, Buffer dst, int dstOffset, int numBytes) {
		ByteBuffer b = bytes(numBytes);
		b.asIntBuffer().put(src, srcOffset / 4, numBytes / 4);
		write(b, dst, dstOffset);
	}

	@Implementation
	protected static void copyJni(long[] src, int srcOffset, Buffer dst, int dstOffset, int numBytes) {
		ByteBuffer b = bytes(numBytes);
		b.asLongBuffer().put(src, srcOffset / 8, numBytes / 8);
		write(b, dst, dstOffset);
	}

	@Implementation
	protected static void copyJni(float[] src, int srcOffset, Buffer dst, int dstOffset, int numBytes) {
		ByteBuffer b = bytes(numBytes);
		b.asFloatBuffer().put(src, srcOffset / 4, numBytes / 4);
		write(b, dst, dstOffset);
	}

	@Implementation
	protected static void copyJni(double[] src, int srcOffset, Buffer dst, int dstOffset, int numBytes) {
		ByteBuffer b = bytes(numBytes);
		b.asDoubleBuffer().put(src, srcOffset / 8, numBytes / 8);
		write(b, dst, dstOffset);
	}

	@Implementation
	protected static void copyJni(Buffer src, int srcOffset, Buffer dst, int dstOffset, int numBytes) {
		ByteBuffer b = bytes(numBytes);
		put(b, read(src, srcOffset, numBytes));
		b.rewind();
		write(b, dst, dstOffset);
	}

	private static ByteBuffer bytes(int numBytes) {
		return ByteBuffer.allocate(numBytes).order(ByteOrder.nativeOrder());
	}

	/** The source's bytes as a buffer of the same element type, for write to copy from. */
	private static Buffer read(Buffer src, int offset, int numBytes) {
		Buffer d = duplicate(src);
		int size = elementSize(src);
		// Byte offsets and counts are divided down to whole elements, where the native memcpy
		// works on the exact bytes.
		d.limit(offset / size + numBytes / size);
		d.position(offset / size);
		return d;
	}

	/** Copies the bytes of src into dst from the byte offset, through a duplicate of full limit. */
	private static void write(ByteBuffer src, Buffer dst, int dstOffset) {
		src.order(ByteOrder.nativeOrder());
		Buffer d = duplicate(dst);
		// A byte offset that is not a multiple of the element size is rounded down to a whole
		// element; for example, 6 into a FloatBuffer starts at byte 4. The native memcpy in libGDX
		// starts at the exact byte.
		d.position(dstOffset / elementSize(dst));
		// Copying past the destination's capacity throws BufferOverflowException here, where the
		// native memcpy checks no bounds.
		if (d instanceof ByteBuffer) ((ByteBuffer) d).put(src);
		else if (d instanceof FloatBuffer) ((FloatBuffer) d).put(src.asFloatBuffer());
		else if (d instanceof ShortBuffer) ((ShortBuffer) d).put(src.asShortBuffer());
		else if (d instanceof IntBuffer) ((IntBuffer) d).put(src.asIntBuffer());
		else if (d instanceof CharBuffer) ((CharBuffer) d).put(src.asCharBuffer());
		else if (d instanceof LongBuffer) ((LongBuffer) d).put(src.asLongBuffer());
		else ((DoubleBuffer) d).put(src.asDoubleBuffer());
	}

	/** Writes typed source elements as native-order bytes into dst. */
	private static void put(ByteBuffer dst, Buffer src) {
		if (src instanceof ByteBuffer) dst.put((ByteBuffer) src);
		else if (src instanceof FloatBuffer) dst.asFloatBuffer().put((FloatBuffer) src);
		else if (src instanceof ShortBuffer) dst.asShortBuffer().put((ShortBuffer) src);
		else if (src instanceof IntBuffer) dst.asIntBuffer().put((IntBuffer) src);
		else if (src instanceof CharBuffer) dst.asCharBuffer().put((CharBuffer) src);
		else if (src instanceof LongBuffer) dst.asLongBuffer().put((LongBuffer) src);
		else dst.asDoubleBuffer().put((DoubleBuffer) src);
	}

	private static Buffer duplicate(Buffer b) {
		Buffer d = b instanceof ByteBuffer ? ((ByteBuffer) b).duplicate().order(ByteOrder.nativeOrder())
				: b instanceof FloatBuffer ? ((FloatBuffer) b).duplicate()
				: b instanceof ShortBuffer ? ((ShortBuffer) b).duplicate()
				: b instanceof IntBuffer ? ((IntBuffer) b).duplicate()
				: b instanceof CharBuffer ? ((CharBuffer) b).duplicate()
				: b instanceof LongBuffer ? ((LongBuffer) b).duplicate()
				: ((DoubleBuffer) b).duplicate();
		d.limit(d.capacity());
		return d;
	}

	private static int elementSize(Buffer b) {
		return b instanceof ByteBuffer ? 1 : b instanceof ShortBuffer || b instanceof CharBuffer ? 2
				: b instanceof LongBuffer || b instanceof DoubleBuffer ? 8 : 4;
	}
}
