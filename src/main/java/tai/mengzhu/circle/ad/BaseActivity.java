package tai.mengzhu.circle.ad;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.ButterKnife;
import butterknife.Unbinder;

/**
 * Base of the app's screens: sets getLayoutId(), binds the views with ButterKnife and calls init().
 * requestPendingAction() stands where an ad gate was. No ad network is built here, so it goes
 * straight on to performPendingAction(), the hook that carries out the click that asked for it.
 */
public abstract class BaseActivity extends AppCompatActivity {

    protected Activity activity;
    private Unbinder unbinder;

    protected abstract int getLayoutId();

    protected abstract void init();

    protected void performPendingAction() {
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activity = this;
        setContentView(getLayoutId());
        unbinder = ButterKnife.bind(this);
        init();
    }

    @Override
    protected void onDestroy() {
        unbinder.unbind();
        super.onDestroy();
    }

    protected void requestPendingAction() {
        performPendingAction();
    }

    protected void showErrorTip(View view, String message) {
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
    }

    protected void showSuccessTip(View view, String message) {
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
    }
}
