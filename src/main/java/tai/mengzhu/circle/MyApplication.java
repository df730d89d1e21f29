package tai.mengzhu.circle;

import android.app.Application;

import org.litepal.LitePal;

/**
 * The app's Application: opens the LitePal store that every screen reads and writes.
 */
public class MyApplication extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        LitePal.initialize(this);
    }
}
