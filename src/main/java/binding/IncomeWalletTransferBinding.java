/*
 * Wraps the income wallet transfer layout's root LinearLayout as a ViewBinding with no child
 * fields. inflate builds the tree and bind only stores the root, so no lookup can fail here.
 */
package binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import com.dornevia.digitalservices.R;

/**
 * Binds the income wallet transfer layout; the screen looks its views up itself.
 */
public final class IncomeWalletTransferBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    private IncomeWalletTransferBinding(@NonNull LinearLayout rootView) {
        this.rootView = rootView;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static IncomeWalletTransferBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static IncomeWalletTransferBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflated against parent for its layout params and attached separately; attachToParent
        // true needs a non-null parent.
        View root = inflater.inflate(R.layout.income_wallet_transfer, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static IncomeWalletTransferBinding bind(@NonNull View rootView) {
        // The root must be a LinearLayout, or the cast throws ClassCastException.
        return new IncomeWalletTransferBinding((LinearLayout) rootView);
    }
}
