/*
 * Shows the comic shelf: one request loads the card count and the episode list, fills a
 * three-column grid, and copies the count into the card service when that service exists.
 * Download-manager events redraw the grid; tapping an item opens the reader only for a finished
 * download whose unpacked folder exists, while the download action opens a purchase dialog. Any
 * received broadcast reloads the list. The download listener is added when the view is built and
 * removed in onDestroy.
 */
package com.cyvorio.rc.modules.cartoon;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.solsabex.framework.app.actionsheet.RequestFragment;
import com.solsabex.framework.data.ResponseData;
import com.solsabex.framework.download.DownloadManager;
import com.solsabex.framework.download.DownloadTask;
import com.solsabex.framework.download.TaskListener;
import com.solsabex.framework.network.HttpProvider;
import com.solsabex.framework.utils.ToastUtils;
import com.solsabex.framework.utils.UiThreadHandler;
import com.cyvorio.rc.App;
import com.cyvorio.rc.base.bean.Cartoon;
import com.cyvorio.rc.base.bean.CartoonList;
import com.cyvorio.rc.base.utils.ApiUrls;
import com.cyvorio.rc.base.utils.StorageDirs;
import com.cyvorio.rc.modules.blockade.energy.CardStore;
import com.cyvorio.rc.modules.cartoon.adapter.CartoonAdapter;
import com.cyvorio.rc.modules.cartoon.adapter.CartoonItemListener;
import com.cyvorio.rc.modules.cartoon.dialog.CartoonBuyCardDialog;
import com.cyvorio.rc.modules.cartoon.dialog.CartoonBuyDialog;
import com.cyvorio.rc.modules.classpk.dialog.BlockDialog;
import com.knwbox.rc.stuent.pk.R;

import java.io.File;

/**
 * 漫画书架：漫画卡数量、剧集列表（已购买的下载后阅读，未购买的用漫画卡兑换）
 */
public class CartoonFragment extends RequestFragment {

    private RecyclerView listView;
    private TextView cardCountText;
    CartoonAdapter adapter;
    /**
     * Obtained as a named system service and may be null, which onSuccess checks.
     */
    private CardStore cardManager;

    /**
     * Download state and progress arrive on the download thread; the shelf is redrawn on the UI
     * thread.
     */
    private TaskListener taskListener = new TaskListener() {
        @Override
        public void onReady(DownloadTask task) {
            // Each of these callbacks redraws the whole grid rather than one item, whichever task
            // changed.
            refreshList();
        }

        @Override
        public void onStateChanged(DownloadTask task, int errorCode) {
            refreshList();
        }

        @Override
        public void onStarted(DownloadTask task, long downloadedBytes, long totalBytes) {
            refreshList();
        }

        @Override
        public void onProgress(DownloadTask task, long downloadedBytes, long totalSize) {
            refreshList();
        }
    };

    private CartoonItemListener itemListener = new CartoonItemListener() {
        @Override
        public void onCartoonDownload(Cartoon cartoon) {
            // The create factory returns a base dialog type, so the cast must match the class
            // passed in.
            CartoonBuyDialog dialog = (CartoonBuyDialog) BlockDialog.create(getActivity(),
                    CartoonBuyDialog.class, 17);
            dialog.setCartoonInfo(cartoon);
            dialog.show();
        }

        @Override
        public void onCartoonClick(Cartoon cartoon) {
            openReader(cartoon);
        }
    };

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setSlideable(true);
        // Looked up through the app context rather than the activity, under a custom service name.
        cardManager = (CardStore) App.getAppContext().getSystemService("com.cyvorio.card");
    }

    @Override
    public View onCreateView(Bundle bundle) {
        getTitleBar().setTitle("漫画");
        return View.inflate(getActivity(), R.layout.layout_cartoon, null);
    }

    @Override
    public void onViewCreated(View view, Bundle bundle) {
        super.onViewCreated(view, bundle);
        cardCountText = (TextView) view.findViewById(R.id.cartoon_card_count);
        view.findViewById(R.id.cartoon_card_panel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                BlockDialog.create(getActivity(), CartoonBuyCardDialog.class, 17).show();
            }
        });
        listView = (RecyclerView) view.findViewById(R.id.cartoon_list);
        listView.setLayoutManager(new GridLayoutManager(getActivity(), 3));
        adapter = new CartoonAdapter(getActivity(), 0);
        adapter.setListener(itemListener);
        listView.setAdapter(adapter);
        // Added here and removed in onDestroy; every event goes through refreshList, which posts
        // to the UI thread and skips the redraw while no adapter exists.
        DownloadManager.getInstance().addListener(taskListener);
        // Action 1 is the first load and the broadcast reload uses action 2, but onProcess and
        // onSuccess ignore the action value.
        loadDefaultData(1);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        DownloadManager.getInstance().removeListener(taskListener);
    }

    /**
     * A purchase (CartoonBuyDialog lists this page) reloads the shelf and the card count.
     */
    @Override
    public void onReceiveBroadcast(Intent intent) {
        loadDefaultData(2);
    }

    @Override
    public ResponseData onProcess(int action, int page, Object... params) {
        return new HttpProvider().get(ApiUrls.getCartoonListUrl(), new CartoonList());
    }

    @Override
    public void onSuccess(int action, int page, ResponseData data) {
        super.onSuccess(action, page, data);
        CartoonList list = (CartoonList) data;
        if (cardManager != null) {
            // Copies the server's count into the card service; skipped when the service lookup
            // returned null.
            cardManager.setCartoonCard(list.cardCount);
        }
        cardCountText.setText("" + list.cardCount);
        adapter.setItems(list.cartoonList);
    }

    /**
     * notifyDataSetChanged must run on the UI thread, so each call is posted; a burst of progress
     * events queues one full redraw per event.
     */
    final void refreshList() {
        UiThreadHandler.post(new Runnable() {
            @Override
            public void run() {
                if (adapter != null) {
                    adapter.notifyDataSetChanged();
                }
            }
        });
    }

    /**
     * Opens the reader on the folder the episode package was unpacked into (named after the
     * package's download key); before that the episode must be downloaded.
     */
    final void openReader(Cartoon cartoon) {
        DownloadManager downloadManager = DownloadManager.getInstance();
        // The download key is derived from the episode's file path and serves both to look up the
        // task and to name the unpacked folder.
        String key = downloadManager.hashKey(cartoon.filePath);
        DownloadTask task = downloadManager.findTask(key);
        File dir = new File(StorageDirs.getCartoonDir(), key);
        // All three must hold: a known task, in finished state, with an existing folder; a
        // finished task whose folder is missing still shows the download prompt.
        if (task == null || task.getState() != DownloadTask.STATE_FINISHED || !dir.isDirectory()) {
            ToastUtils.showToast(getActivity(), "请先下载漫画");
            return;
        }
        Bundle args = new Bundle();
        args.putString("title", cartoon.episodeName);
        // The reader lists this folder's files as its pages.
        args.putString("cartoon_dir", dir.getAbsolutePath());
        navigateTo(RequestFragment.newFragment(getActivity(), CartoonReaderFragment.class, args));
    }
}
