/*
 * Draws a camera-scrolled backdrop from five GameConfig images that loadLayers loads and
 * unloadLayers releases. drawLayers fills the top half of the screen with a flat colour and tiles
 * the ground across the screen bottom without scrolling. It then draws a tiled strip and the left
 * end, right end and left decoration offset by the camera, each end piece only when its position
 * falls in the tested range.
 */
package app.menu;

import com.garlevel.zombivsbaseball.Utility.GameConfig;

import javax.microedition.lcdui.Graphics;

public final class ParallaxBackground {

	/**
	 * Extra vertical lift in pixels for the left decoration.
	 */
	private static int layerGap = 4;

	public static void loadLayers() {
		GameConfig.groundImage.load();
		GameConfig.leftEndImage.load();
		GameConfig.tiledLayerImage.load();
		GameConfig.leftDecorImage.load();
		GameConfig.rightEndImage.load();
	}

	public static void drawLayers(Graphics g) {
		int i;
		g.setColor(0x898758);
		g.fillRect(0, 0, GameConfig.screenWidth, GameConfig.screenHeight>>1);
		// Draws one tile more than fits whole, so the last tile covers the right edge: a 240-pixel
		// width and 64-pixel tile give 3 + 1 = 4 tiles.
		for (i = 0; i < GameConfig.screenWidth
				/ GameConfig.groundImage.getImage().getWidth()+1; i++) {
			g.drawImage(GameConfig.groundImage.getImage(), i
					* GameConfig.groundImage.getImage().getWidth(), GameConfig.screenHeight - GameConfig.groundImage.getImage().getHeight() , 0);
		}
		
		
		
		// The strip spans the world width in whole tiles and sits at 1.75 tile heights, shifted by
		// the camera; a 40-pixel tile sits at 40 + 20 + 10 = 70 before the camera offset.
		for (i = 0; i < GameConfig.worldWidth
				/ GameConfig.tiledLayerImage.getImage().getWidth(); i++) {
			g.drawImage(GameConfig.tiledLayerImage.getImage(), i
							* GameConfig.tiledLayerImage.getImage().getWidth()
							- GameConfig.camera.x, GameConfig.tiledLayerImage.getImage().getHeight()+ (GameConfig.tiledLayerImage.getImage().getHeight()>>1) + (GameConfig.tiledLayerImage.getImage().getHeight()>>2) - GameConfig.camera.y , 0);
		}
		
		// The left end is drawn only while camera x is between 0 and half the screen width.
		if(GameConfig.camera.x>=0&&GameConfig.camera.x<=GameConfig.screenWidth>>1) 
		{
			g.drawImage(GameConfig.leftEndImage.getImage(), -GameConfig.camera.x,-GameConfig.camera.y, 0);
		}

		// Drawn when its left edge falls on screen, with its bottom aligned to the left end's
		// bottom.
		if ((GameConfig.worldWidth - GameConfig.rightEndImage.getImage().getWidth() - GameConfig.camera.x) >= 0
				&& (GameConfig.worldWidth
						- GameConfig.rightEndImage.getImage().getWidth() - GameConfig.camera.x) <= GameConfig.screenWidth) {
			
			g.drawImage(GameConfig.rightEndImage.getImage(),
					GameConfig.worldWidth - GameConfig.rightEndImage.getImage().getWidth()
							- GameConfig.camera.x, GameConfig.leftEndImage.getImage().getHeight() - GameConfig.rightEndImage.getImage().getHeight() - GameConfig.camera.y, 0);
		}

		if (GameConfig.camera.x <= (GameConfig.leftDecorImage.getImage()
				.getWidth() + GameConfig.leftEndImage.getImage().getWidth()))
		{
			
			// Lifts the decoration above the left end's bottom by its own height, a quarter more
			// and layerGap: 200 - 20 - 80 - 4 = 96 for a 200-high end and an 80-high decoration.
			int layerY = (GameConfig.leftEndImage.getImage().getHeight()
					- (GameConfig.leftDecorImage.getImage().getHeight()
							>> 2) - GameConfig.leftDecorImage.getImage().getHeight())
					- layerGap;
			
			g.drawImage(GameConfig.leftDecorImage.getImage(),
					GameConfig.leftEndImage.getImage().getWidth() - GameConfig.camera.x,
					layerY-GameConfig.camera.y, 0);
		}
	

	}

	public static void unloadLayers() {
		GameConfig.groundImage.unload();
		GameConfig.leftEndImage.unload();
		GameConfig.tiledLayerImage.unload();
		GameConfig.leftDecorImage.unload();
		GameConfig.rightEndImage.unload();

	}


}
