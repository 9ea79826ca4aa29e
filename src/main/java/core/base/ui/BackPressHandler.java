/*
 * Base fragment whose handleBackPress returns false, leaving the back press to the host unless a
 * subclass overrides it; bindViews binds its fields through ButterKnife.
 */
package core.base.ui;

import android.view.View;

import androidx.fragment.app.Fragment;

import butterknife.ButterKnife;

/**
 * Base of the fragments that their host asks first when the user goes back. A fragment that does
 * not consume the back press leaves it to the host.
 */
public abstract class BackPressHandler extends Fragment {

    public boolean handleBackPress() {
        return false;
    }

    protected void bindViews(View view) {
        ButterKnife.bind(this, view);
    }
}
