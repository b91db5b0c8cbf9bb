/*
 * Builds the query paths of three GET calls on DataInvokeUtil and hands each parsed answer, or the
 * error's message, to the caller's callback. String arguments pass through DataInvokeUtil.encode
 * before they are joined into the path, while the page number goes in as it is.
 */
package com.fenralia.app.newsmodule.utils;

import com.fenralia.app.newsmodule.model.PaperResult;
import com.fenralia.app.newsmodule.model.RepingResult;
import com.fenralia.app.newsmodule.model.ZaoWanBaoResult;
import com.fenralia.app.reslib.util.DataInvokeUtil;

/** The e-paper and hot-comment calls of the news server, answered on the main thread. */
public class HotDataInvoker {

    public interface ZaoWanBaoCallback {
        void onSuccess(ZaoWanBaoResult data);

        void onFailed(String msg);
    }

    public interface PaperCallback {
        void onSuccess(PaperResult data);

        void onFailed(String msg);
    }

    public interface RepingCallback {
        void onSuccess(RepingResult data);

        void onFailed(String msg);
    }

    /** The editions of riqi (yyyy-MM-dd), or the newest ones for an empty riqi. */
    public void getZaoWanBao(String riqi, ZaoWanBaoCallback callback) {
        DataInvokeUtil.get("zaowanbao?date=" + DataInvokeUtil.encode(riqi), ZaoWanBaoResult.class)
                .subscribe(callback::onSuccess, e -> callback.onFailed(String.valueOf(e.getMessage())));
    }

    public void getPaperList(String epaperId, String layoutId, PaperCallback callback) {
        DataInvokeUtil.get("paper?epaper_id=" + DataInvokeUtil.encode(epaperId)
                        + "&layout_id=" + DataInvokeUtil.encode(layoutId), PaperResult.class)
                .subscribe(callback::onSuccess, e -> callback.onFailed(String.valueOf(e.getMessage())));
    }

    /**
     * The page is sent exactly as given, with no check for zero or negative values.
     */
    public void getRePingList(int page, RepingCallback callback) {
        DataInvokeUtil.get("reping?page=" + page, RepingResult.class)
                .subscribe(callback::onSuccess, e -> callback.onFailed(String.valueOf(e.getMessage())));
    }
}
