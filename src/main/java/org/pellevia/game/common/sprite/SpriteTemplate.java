package org.pellevia.game.common.sprite;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

public class SpriteTemplate{
	protected String name;
	protected Flags layout = new Flags();
	protected Map layers = new LinkedHashMap();
	protected int width;
	protected int height;
	protected int depth;
	protected int flags;
	
	protected Map spritesById;

	/**
	 * Controllers are indexed by their layer, and a later controller with the same layer replaces
	 * the earlier one. name stays null unless a subclass sets it.
	 */
	public SpriteTemplate(int width, int height, int depth, Map layers,
			int flags, SpriteController[] controllerList)
	{
		this.width = width;
		this.height = height;
		this.depth = depth;
		this.layers = layers;
		this.flags = flags;
		this.spritesById = new HashMap();

		for(SpriteController controller: controllerList){
			this.spritesById.put(controller.layer, controller);
		}
	}
}
