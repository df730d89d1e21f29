package tai.mengzhu.circle.ad;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import butterknife.ButterKnife;
import butterknife.Unbinder;

/**
 * Base of the app's tab screens: inflates getLayoutId(), binds the views with ButterKnife and calls
 * initViews(). It stands where an ad network was: none is built here, so showFeedAd leaves its
 * container empty and showAdThenProceed() goes straight on to afterViewCreated(), the hook that
 * carries out the click that asked for it.
 */
public abstract class AdFragment extends Fragment {

    protected Context context;
    private Unbinder unbinder;

    protected abstract int getLayoutId();

    protected abstract void initViews();

    protected void afterViewCreated() {
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        context = getActivity();
        View view = inflater.inflate(getLayoutId(), container, false);
        unbinder = ButterKnife.bind(this, view);
        initViews();
        return view;
    }

    @Override
    public void onDestroyView() {
        unbinder.unbind();
        super.onDestroyView();
    }

    /** The ad stand-in: the container stays empty. */
    protected void showFeedAd(FrameLayout container) {
    }

    protected void showAdThenProceed() {
        afterViewCreated();
    }
}
