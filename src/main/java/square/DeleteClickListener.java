/*
 * Handles the delete button in the admin panel that SquareListPresenter.bindItem fills. It either
 * asks for confirmation in a popup, whose confirm and cancel callbacks are ConfirmDeleteListener
 * and CancelDeleteListener, or deletes straight away through the presenter.
 */
package square;

import android.view.Gravity;
import android.view.View;

import com.example.threelibrary.model.SquareBean;
import com.example.threelibrary.util.TrStatic;
import com.lxj.xpopup.impl.ConfirmPopupView;

class DeleteClickListener implements View.OnClickListener {
    final SquareListPresenter presenter;
    final SquareBean square;

    DeleteClickListener(SquareListPresenter presenter, SquareBean square) {
        this.presenter = presenter;
        this.square = square;
    }

    @Override
    public void onClick(View view) {
        TrStatic.showToastMessage("点击了");
        // The popup is used only while TrStatic.isProfileIncomplete() returns true. Its message
        // quotes the poster's nickname and summary, and its content text is set to left gravity.
        if (TrStatic.isProfileIncomplete()
        ) {

            ConfirmPopupView popupView = new ab.a_2.a_3(presenter.context)
                    .h("温馨提醒", "确定删除\"" + square.getNickname() + "\"发布内容为\"" + square.getSummary() + "\"的圈子", "取消", "确定", new ConfirmDeleteListener(this), new CancelDeleteListener(this), false);
            popupView.getContentTextView().setGravity(Gravity.LEFT);
            popupView.G();

        } else {
            presenter.deleteSquare(square);
        }
    }

}
