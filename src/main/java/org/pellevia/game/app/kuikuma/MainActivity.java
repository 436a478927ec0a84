/*
 * Sets up the game activity. The constructor fills inherited menu resource ids, initGame prepares
 * storage and builds the title scene and preference screen, and configure sets ad options and
 * picks the content view.
 */
package org.pellevia.game.app.kuikuma;

import android.widget.RelativeLayout;

import com.admob.android.ads.AdManager;
import com.admob.android.ads.AdView;
import com.adwhirl.AdWhirlLayout;

import org.pellevia.cache.ContextStoreFactory;
import org.pellevia.cache.DataSources;
import org.pellevia.cache.StorageException;
import org.pellevia.game.app.kuikuma.actors.TitleScene;
import org.pellevia.game.common.sprite.GameActivity;

public class MainActivity extends GameActivity {
	
	/**
	 * Each field takes a string resource id, and the help entry gets both a title and a URI
	 * resource.
	 */
	public MainActivity() {
		this.exitTitleId = R.string.menu_main_quit;
		this.resetTitleId = R.string.menu_main_reset;
		this.settingsTitleId = R.string.menu_main_settings;
		this.helpTitleId = R.string.menu_main_help;
		this.helpUrlId = R.string.menu_main_help_uri;		
	}

	@Override
	protected void initGame() {
		// Class.forName loads and initializes the named class, so its static initializers run; if
		// the class is absent, the trace is printed and startup goes on.
		try {
			Class.forName("org.pellevia.game.app.kuikuma.kpi.AppKpi");
		} catch (ClassNotFoundException e) {
			e.printStackTrace();
		}
		// A storage failure is rethrown unchecked, so initGame stops before the title scene is
		// built.
		try {
			DataSources.setAndroidFactory(new ContextStoreFactory(this));
		} catch (StorageException e) {
			throw new RuntimeException(e);
		}
		game = TitleScene.create();
		preferences = new PreferenceActivity();
	}

	@Override
	protected void configure() {
		AdManager.setPublisherId("YOUR_ADMOB_PUBLISHER_ID");
		AdManager.setAllowUseOfLocation(true);
		AdManager.setTestDevices(new String[] { "emulator" });
		/* AdWhirl を使う場合は false に */
		boolean advertisement = true;
		// With the flag true, the view is a single AdView; otherwise it is a RelativeLayout
		// holding a 320x52 AdWhirlLayout.
		if (advertisement) {
			this.contentView = new AdView(this);
		} else {
			AdWhirlLayout adWhirlLayout = new AdWhirlLayout(this,
					"YOUR_ADWHIRL_SDK_KEY");
			RelativeLayout.LayoutParams adWhirlLayoutParams = new RelativeLayout.LayoutParams(
					320, 52);
			RelativeLayout mainLayout = new RelativeLayout(this);
			mainLayout.addView(adWhirlLayout, adWhirlLayoutParams);
			this.contentView = mainLayout;
		}
	}

}
