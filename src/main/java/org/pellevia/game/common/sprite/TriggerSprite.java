package org.pellevia.game.common.sprite;

public class TriggerSprite extends Sprite
{
	int targetState;
	int delay;
	int[] keys;	

	boolean waiting = false;
	int counter;

	public TriggerSprite(int layer, int targetState, int delay, int[] keys)
	{
		super(layer, 0, 0);
		this.targetState = targetState;
		this.delay = delay;
		this.keys = keys;
		waiting = false;
		counter = 0;
	}

	
	@Override
	public void update(FrameState rc)
	{
		// On the first update the scenes are requested and counter is set to delay, so the
		// finished check below also runs in this same frame.
		// With no keys there is nothing to request, and the trigger fires on its own.
		if(!this.waiting){
			if(this.keys != null){
				for(int snd: this.keys){
					rc.requestScene(snd);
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
			if(this.keys != null){
				for(int snd: this.keys){
					if(!rc.isSceneFinished(snd)){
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
