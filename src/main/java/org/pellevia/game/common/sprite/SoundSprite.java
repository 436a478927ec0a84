package org.pellevia.game.common.sprite;

import java.util.Set;

import org.pellevia.sgr.client.resource.ResourceRequest;
import org.pellevia.sgr.client.resource.ResourceType;

public class SoundSprite extends Sprite
{
	Sprite[] children;
	ResourceRequest request;

	public SoundSprite(Sprite[] children)
	{
		this.children = children;
	}

	
	public SoundSprite(ResourceType type, int id)
	{
		this.request = new ResourceRequest(type, id);
	}
	
	/**
	 * Gathers resources from every non-null child, then adds its own request; each constructor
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
		if(request != null){
			set.add(request);
		}
	}
}
