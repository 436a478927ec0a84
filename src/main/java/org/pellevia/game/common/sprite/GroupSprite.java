package org.pellevia.game.common.sprite;

import java.util.Set;

import org.pellevia.sgr.client.resource.ResourceRequest;
import org.pellevia.sgr.client.resource.ResourceType;

public class GroupSprite extends Sprite
{
	Sprite[] children;
	ResourceRequest drawable;

	public GroupSprite(Sprite[] children)
	{
		this.children = children;
	}

	
	public GroupSprite(ResourceType sgrFile, int sprId)
	{
		this.drawable = new ResourceRequest(sgrFile, sprId);
	}
	
	/**
	 * Gathers resources from every non-null child, then adds the sheet drawable; each constructor
	 * fills only one of these sources.
	 */
	@Override
	public void collectResources(Set set)
	{
		if(children != null && children.length > 0){
			for(Sprite sprite: children){
				if(sprite != null){
					sprite.collectResources(set);
				}
			}
		}
		if(drawable != null){
			set.add(drawable);
		}
	}
}
