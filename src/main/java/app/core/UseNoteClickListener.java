/*
 * Shows fixed usage help for the collection list: tap opens, long press deletes, "更多" pages, and
 * the name and date query.
 */
package app.core;

import android.app.AlertDialog;
import android.view.View;

import com.example.mls.mdspaipan.Us.UserNetCollectionListForm;

/**
 * Shows how the collection list is used.
 */
public class UseNoteClickListener implements View.OnClickListener {
    private final UserNetCollectionListForm form;

    public UseNoteClickListener(UserNetCollectionListForm form) {
        this.form = form;
    }

    @Override
    public void onClick(View view) {
        // The button has no listener, so it only dismisses the dialog.
        new AlertDialog.Builder(form).setTitle("使用说明")
                .setMessage("点一条收藏打开它的盘，长按删除它。列表末尾点“更多”加载下一页。\n"
                        + "“查询条件”按姓名和收藏日期查找，日期不选即不限。")
                .setPositiveButton("确定", null).show();
    }
}
