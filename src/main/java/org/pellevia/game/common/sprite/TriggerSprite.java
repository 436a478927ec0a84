package org.pellevia.game.common.sprite;

public class TriggerSprite extends Sprite
{
	int targetState;
	int delay;
	int[] sceneIds;	

	boolean waiting = false;
	int counter;

	public TriggerSprite(int layer, int targetState, int delay, int[] sceneIds)
	{
		super(layer, 0, 0);
		this.targetState = targetState;
		this.delay = delay;
		this.sceneIds = sceneIds;
		waiting = false;
		counter = 0;
	}

	
	@Override
	public void update(FrameState rc)
	{
		// On the first update the scenes are requested and counter is set to delay, so the
		// finished check below also runs in this same frame.
		// With no scene ids there is nothing to request, and the trigger fires on its own.
		if(!this.waiting){
			if(this.sceneIds != null){
				for(int sceneId: this.sceneIds){
					rc.requestScene(sceneId);
				}
			}
			waiting = true;
			counter = delay;
		}else{
			counter++;
		}
		// After that the check repeats every delay frames; with delay 3 it runs on frames 0, 3, 6.
		if(waiting && counter >= delay){
			counter = 0;
			//check that all requested scenes have finished.
			boolean finished = true;
			if(this.sceneIds != null){
				for(int sceneId: this.sceneIds){
					if(!rc.isSceneLoaded(sceneId)){
						finished = false;
						break;
					}
				}
			}
			if(finished){
				rc.sceneId = this.targetState;
				rc.sceneChanged = true;
				waiting = false;
			}
		}
	}
	
	@Override
	public void reset(FrameState rc)
	{
		super.reset(rc);
		waiting = false;
		counter = 0;
	}
	
}
