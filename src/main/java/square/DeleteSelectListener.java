/*
 * Selection callback for the options list that MoreClickListener shows. Only the 删除 entry reacts:
 * it opens a second prompt whose confirm callback is a DeleteConfirmListener and which has no
 * cancel callback.
 */
package square;

import db.e_2;

class DeleteSelectListener implements e_2 {
    final MoreClickListener moreListener;

    DeleteSelectListener(MoreClickListener moreListener) {
        this.moreListener = moreListener;
    }

    @Override
    public void onSelect(int position, String text) {
        if ("删除".equals(text)) {
            new ab.a_2.a_3(moreListener.adapter.presenter.activity)
                    .h("提示", "是否要删除这条圈子", "取消", "删除", new DeleteConfirmListener(this), null, false)
                    .G();
        }
    }
}
