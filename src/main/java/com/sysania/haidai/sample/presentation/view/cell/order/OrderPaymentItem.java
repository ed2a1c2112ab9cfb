/*
 * Shows one payment choice as an icon, a name and a status mark, and uses that mark's visibility
 * as its selected state. The fields are filled by ButterKnife once inflation finishes, so bindData
 * and setSelected work only after onFinishInflate has run.
 */
package com.sysania.haidai.sample.presentation.view.cell.order;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.sysania.haidai.R;

public class OrderPaymentItem extends RelativeLayout {

    @Bind(R.id.iv_payment_icon)
    ImageView ivPaymentIcon;
    @Bind(R.id.tv_payment_name)
    TextView tvPaymentName;
    @Bind(R.id.iv_payment_status)
    ImageView ivPaymentStatus;

    public OrderPaymentItem(Context context, AttributeSet attr) {
        super(context, attr);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Binding happens here rather than in the constructor because the child views exist only
        // once the layout's children are inflated.
        ButterKnife.bind(this);
    }

    public void bindData(int iconResId, int nameResId) {
        ivPaymentIcon.setImageResource(iconResId);
        tvPaymentName.setText(nameResId);
    }

    /**
     * Does not call super, so the View's own selected flag is never changed and only the status
     * icon shows the choice; isSelected reads that icon back.
     */
    @Override
    public void setSelected(boolean select) {
        ivPaymentStatus.setVisibility(select ? VISIBLE : GONE);
    }

    @Override
    public boolean isSelected() {
        return ivPaymentStatus.getVisibility() == VISIBLE;
    }
}
