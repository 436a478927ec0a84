/*
 * Holds a game's frame rate, screen size, setting defaults, first scene id and controllers keyed
 * by layer. GameActivity reads it and hands it to SpriteManager.
 */
package org.pellevia.game.common.sprite;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

public class SpriteTemplate{
	protected String name;
	protected Flags flags = new Flags();
	protected Map defaults = new LinkedHashMap();
	protected int fps;
	protected int screenWidth;
	protected int screenHeight;
	protected int firstSceneId;
	
	protected Map spritesById;

	public SpriteTemplate(int fps, int screenWidth, int screenHeight, Map defaults,
			int firstSceneId, SpriteController[] controllerList)
	{
		this.fps = fps;
		this.screenWidth = screenWidth;
		this.screenHeight = screenHeight;
		// Replaces the empty map from the field initializer; GameActivity passes this map to
		// SharedBooleanSetting.
		this.defaults = defaults;
		this.firstSceneId = firstSceneId;
		this.spritesById = new HashMap();

		for(SpriteController controller: controllerList){
			// A later controller with the same layer replaces an earlier one.
			this.spritesById.put(controller.layer, controller);
		}
	}
}
