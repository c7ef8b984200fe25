/*
 * Holds screen and camera measurements: a fixed camera view of 5.8 by 9.2 world units, plus the
 * pixel scales that SetSize derives from the real screen size.
 */
package cyleren.and.freetrader.resource;

public class Size {

	public static final float CameraWidth = 5.8f;
	public static final float CameraHeight = 9.2f;
	public static final float Ratio = CameraWidth/CameraHeight;
	public static final float TileSize = 1.2f;
	
	public static float TopPanelHeight = 50;
	public static float cpTopPanelHeight = 45;
	
	public static int Width;
	public static int Height;
	
	public static float PixelPerMeter;	

	public static int TileZ = 1;
	
	public static int BoxSize;
	
	public static float ppuX; 
	public static float ppuY;
	
	public static float CardHeight = 1.43f;
	
	
	public static void SetSize(int width, int height){		
		
		// For example, a 720x1280 screen gives ppuX ≈ 124.1, ppuY ≈ 139.1 and PixelPerMeter ≈
		// 248.3, which is always twice ppuX. The division is floating point because the camera
		// sizes are floats.
		ppuX = width / CameraWidth ; 
		ppuY = height / CameraHeight;
		
		PixelPerMeter = 2.0f * width / CameraWidth;
		
		Width = width;
		Height = height;
        
	}
	
}
