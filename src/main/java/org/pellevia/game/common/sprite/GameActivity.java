/*
 * Hosts a sprite game in an Android activity. The constructor calls initGame to obtain the
 * template and the preferences screen. onCreate then builds the surface, chooses between starting
 * paused and auto-fitting, and lays out a top bar, the game view and a bottom bar. The game loop
 * is created once the layout has marked the surface ready and gameReady is true. From then on,
 * lifecycle and menu events pause, resume, restart or stop the loop. gameLoop stays null until
 * startIfReady creates it, so every handler checks it first.
 */
package org.pellevia.game.common.sprite;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;

import org.pellevia.game.common.GamePreferenceActivity;
import org.pellevia.game.common.TopBottomLayout;
import org.pellevia.game.common.a.SharedBooleanSetting;
import org.pellevia.sgr.client.gl.GlSurfaceFactory;

public abstract class GameActivity extends Activity{
	SpriteManager gameLoop;
	AndroidSprite host;
	
	protected SpriteTemplate game;
	protected GamePreferenceActivity preferences;	
	
	protected View contentView;
	protected View loadingView;
	protected boolean surfaceReady;
	protected boolean gameReady;
	
	MenuItem menuExit;
	MenuItem menuReset;
	MenuItem menuSettings;
	MenuItem menuHelp;
	
	protected int exitTitleId;
	protected int resetTitleId;
	protected int settingsTitleId;
	protected int helpTitleId;
	protected int helpUrlId;

	
	/**
	 * initGame runs here, before onCreate, and must set both game and preferences; if either is
	 * still null, NullPointerException is thrown and the activity is not built.
	 */
	public GameActivity()
	{
		new GlSurfaceFactory();
		this.host = new AndroidSprite();
		this.initGame();
		
		if(game == null){
			throw new NullPointerException("Game is not defined.");
		}
		if(preferences == null){
			throw new NullPointerException("GamePreferenceActivity is not defined.");
		}
	}
	
	/**
	 * Must assign game and preferences; it is called once, from the constructor.
	 */
	protected abstract void initGame();

	/**
	 * Called from onCreate after the game view is built; it must set contentView and loadingView,
	 * which become the top and bottom bars right after it returns.
	 */
	protected abstract void configure();

	
	/**
	 * Synchronized and guarded by the null check, so the loop is built, initialised and resumed at
	 * most once, on the first call that finds both surfaceReady and gameReady true; any later call
	 * does nothing.
	 */
	synchronized void startIfReady(){
		if(gameLoop == null){
			if(surfaceReady && gameReady){
				this.gameLoop = new SpriteManager(this.host, game);
				gameLoop.init();
				gameLoop.resume();
			}
		}
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		this.host.logger.debug("GameActivity", "onCreate()");

		// Must come before setContentView; the window then has no title bar.
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		
		this.host.activity = this;
		this.host.handler = new Handler();
		
		// Setting defaults come from the template's defaults map.
		this.host.settings = new SharedBooleanSetting(this, this.game.defaults);
		
			this.host.view = new GameSurfaceView(this);
		
		//Holderを取り出す。
		this.host.surfaceHolder = this.host.view.holder;
		
		this.host.gameView = new GameView(this, this);
		
		// Example: if game.name is set and the setting with that key is enabled, autoresume
		// becomes false, so the host starts paused and the view does not auto-fit; a null name
		// always auto-resumes.
		boolean autoresume = true;
		if(this.game.name != null){
			autoresume = !this.host.settings.isEnabled(this.game.name);
		}
		//設定が有効な場合は停止状態で開始する。
		this.host.paused = !autoresume;
		this.host.gameView.setAutoFit(autoresume);
		
		// The game view sizes its child surface from the template's screen width and height.
		this.host.gameView.setChild(this.host.view, this.game.screenWidth, this.game.screenHeight);
		
		this.configure();

		// contentView and loadingView are read only now, after configure has had the chance to set
		// them.
		this.host.primaryView = this.contentView;
		this.host.secondaryView = this.loadingView;
		
		//起動時は非表示設定する。
		this.host.setPrimaryVisible(false);
		this.host.setSecondaryVisible(false);

		// The game view fills the center, and the two bars get height 54 at the top and bottom;
		// both start hidden from the lines above.
		this.host.layout = new TopBottomLayout(this);
		this.host.layout.setCenter(this.host.gameView);
		this.host.layout.setTop(host.primaryView);
		this.host.layout.setTopHeight(54);
		this.host.layout.setBottom(host.secondaryView);
		this.host.layout.setBottomHeight(54);

		this.setContentView(host.layout);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu)
	{
		// Item ids FIRST+0 to FIRST+3 are what onOptionsItemSelected and onPrepareOptionsMenu look
		// up; the titles come from the title id fields.
		this.menuExit		= menu.add(0, Menu.FIRST + 0, Menu.NONE, exitTitleId);
		this.menuExit.setIcon(android.R.drawable.ic_menu_close_clear_cancel);
		
		this.menuReset		= menu.add(0, Menu.FIRST + 1, Menu.NONE, resetTitleId);
		this.menuReset.setIcon(android.R.drawable.ic_menu_revert);
		
		this.menuSettings	= menu.add(0, Menu.FIRST + 2, Menu.NONE, settingsTitleId);
		this.menuSettings.setIcon(android.R.drawable.ic_menu_preferences);
		
		this.menuHelp		= menu.add(0, Menu.FIRST + 3, Menu.NONE, helpTitleId);
		this.menuHelp.setIcon(android.R.drawable.ic_menu_help);

		return super.onCreateOptionsMenu(menu);
	}
	
	@Override
	protected void onDestroy()
	{
		super.onDestroy();
		this.host.logger.debug("GameActivity", "onDestroy()");
		// Stops the loop, then System.exit(0) ends the whole process, so no state outlives the
		// activity.
		if(this.gameLoop != null)
			this.gameLoop.stop();
		
		this.finish();
		System.exit(0);
	}

	@Override
	public boolean onMenuOpened(int featureId, Menu menu)
	{
		// Pauses the loop while the menu is open; onOptionsMenuClosed resumes it.
		if(this.gameLoop != null){
			this.gameLoop.pause();
		}
		return super.onMenuOpened(featureId, menu);
	}
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item)
	{
		boolean result = true;
		switch(item.getItemId()){
		case Menu.FIRST + 0:
			// Exit only finishes the activity; onDestroy then stops the loop and ends the process.
			this.finish();
			break;
		case Menu.FIRST + 1:
			// Before the loop exists, this item does nothing.
			if(this.gameLoop != null)
				this.gameLoop.requestRestart();
			break;
		case Menu.FIRST + 2:
			this.host.logger.debug("GameActivity", "Go to setting");
			// The preferences instance from initGame is used only for its class, which picks the
			// activity to start.
			startActivity(new Intent(this, preferences.getClass()));
			break;
		case Menu.FIRST + 3:
			// The help link comes from the string resource helpUrlId and opens in whichever app
			// handles ACTION_VIEW for that URI.
			String url = this.getString(this.helpUrlId);
			if(url != null){
				Intent it = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
				this.startActivity(it);
			}
			break;
		default: 
			result = super.onOptionsItemSelected(item);
			break;
		}
		return result;
	}
	
	@Override
	public void onOptionsMenuClosed(Menu menu)
	{
		super.onOptionsMenuClosed(menu);
		if(this.gameLoop != null){
			this.gameLoop.resume();
		}
	}

	@Override
	protected void onPause()
	{
		super.onPause();
		
		this.host.logger.debug("GameActivity", "onPause()");
		// Pairs with onResume; both do nothing until the loop exists.
		if(this.gameLoop != null){
			this.gameLoop.pause();
		}
	}
	
	@Override
	public boolean onPrepareOptionsMenu(Menu menu)
	{
		// Makes sure the exit item is visible each time the menu is about to show.
		menu.findItem(Menu.FIRST + 0).setVisible(true);
		return super.onPrepareOptionsMenu(menu);
	}
	
	@Override
	protected void onRestart()
	{
		super.onRestart();
		this.host.logger.debug("GameActivity", "onRestart()");
	}
	
	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState)
	{
		super.onRestoreInstanceState(savedInstanceState);
		this.host.logger.debug("GameActivity", "onRestoreInstanceState()");
	}
	
	@Override
	protected void onResume()
	{
		super.onResume();
		this.host.logger.debug("GameActivity", "onResume()");
		if(this.gameLoop != null){
			this.gameLoop.resume();
		}
	}
	
	@Override
	protected void onSaveInstanceState(Bundle outState)
	{
		// Only logs; nothing is put into outState.
		this.host.logger.debug("GameActivity", "onSaveInstanceState()");
	}
	
	@Override
	protected void onStart()
	{
		super.onStart();
		this.host.logger.debug("GameActivity", "onStart()");
	}
	
	@Override
	protected void onStop()
	{
		super.onStop();
		this.host.logger.debug("GameActivity", "onStop()");
	}
	
}
