/*
 * Opens an options list with the entries 删除 and 取消, and DeleteSelectListener handles the choice.
 * SquareAdapter attaches it to the more button only when TrStatic.isCurrentUser matches the
 * poster's uid.
 */
package square;

import android.view.View;

import com.example.threelibrary.model.SquareBean;

class MoreClickListener implements View.OnClickListener {
    final SquareAdapter adapter;
    final SquareBean square;

    MoreClickListener(SquareAdapter adapter, SquareBean square) {
        this.adapter = adapter;
        this.square = square;
    }

    @Override
    public void onClick(View v) {

        new ab.a_2.a_3(adapter.presenter.context).s(false)
                .t(true)
                .e("请选择一项",
                        new String[]{"删除", "取消"},
                        new DeleteSelectListener(this))
                .G();
    }

}
