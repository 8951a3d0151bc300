/*
 * Lays out a list of cartoon covers and binds each position to one of three panels: a bought
 * cartoon with a download overlay, an unbought cartoon showing its card price, or, at the extra
 * final position, a more button. Bought items read their download state from the shared
 * DownloadManager, keyed by a hash of the cartoon's file path. A tap on the overlay goes through
 * checkNetworkAndDownload, which may ask for confirmation on a mobile network, and then through
 * startDownload to DownloadManager.obtainTask. Taps on a cover go to the CartoonItemListener set
 * with setListener.
 */
package com.cyvorio.rc.modules.cartoon.adapter;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.AnimationDrawable;
import android.support.v7.widget.bf;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.solsabex.framework.app.widget.BaseRecyclerAdapter;
import com.solsabex.framework.download.DownloadManager;
import com.solsabex.framework.download.DownloadTask;
import com.solsabex.framework.log.Logger;
import com.solsabex.framework.utils.ImageFetcher;
import com.solsabex.framework.utils.ImageFetcherListener;
import com.cyvorio.rc.base.utils.NetworkUtils;
import com.solsabex.framework.utils.ToastUtils;
import com.solsabex.framework.utils.UiThreadHandler;
import com.cyvorio.base.utils.DensityUtil;
import com.cyvorio.rc.base.bean.Cartoon;
import com.cyvorio.rc.base.utils.StorageDirs;
import com.cyvorio.rc.modules.dialog.AnalyticsHelper;
import com.cyvorio.rc.modules.dialog.DialogButtonCallback;
import com.cyvorio.rc.modules.dialog.DialogFactory;
import com.cyvorio.rc.widgets.RoundedBitmapDisplayer;
import com.knwbox.rc.stuent.pk.R;

import java.io.File;

public class CartoonAdapter extends BaseRecyclerAdapter {
    /**
     * Column count that the width and padding math assume; position % MAX_LINE gives an item's
     * column.
     */
    private static final int MAX_LINE = 3;

    /**
     * Set once in the constructor and not changed afterwards; itemHeight keeps a 190:270
     * width-to-height ratio derived from it.
     */
    private int itemWidth;
    private int itemHeight;

    /**
     * Latest mobile-network confirmation dialog, kept so that a new download request can dismiss
     * it before opening another.
     */
    private Dialog dialog;

    /**
     * Returned as the view type for every position, so all items of one adapter share a single
     * type.
     */
    private int type;

    DownloadManager downloadManager;

    CartoonItemListener listener;



    public CartoonAdapter(Context context, int type) {
        super(context);
        this.type = type;
        // Example: on a 1080 px screen where dip2px(40) returns 120, itemWidth = (1080 - 120) / 3
        // = 320 and itemHeight = 320 * 270 / 190 = 454, after integer division.
        itemWidth = (context.getResources()
                .getDisplayMetrics().widthPixels
                - DensityUtil.dip2px(10 * 4)) / MAX_LINE;
        itemHeight = itemWidth * 270 / 190;

        downloadManager = DownloadManager.getInstance();
    }

    @Override
    public bf a(ViewGroup parent, int viewType) {
        View view = View.inflate(context, R.layout.layout_cartoon_item, null);
        CartoonViewHolder holder = new CartoonViewHolder(this, view);
        resizeItem(holder);
        return holder;
    }

    @Override
    public int a(int position) {
        return type;
    }

    @Override
    public void a(bf viewHolder, final int position) {
        super.a(viewHolder, position);
        final CartoonViewHolder holder = (CartoonViewHolder) viewHolder;
        // Each bind starts with all three panels hidden, so only the branch chosen below makes one
        // of them visible again.
        resetPanels(holder);
        applyPadding(viewHolder.a, position);

        // The final position holds no cartoon, so getItem is never called for it.
        if (isLastPosition(position)) {
            showMorePanel(holder);
        } else {
            final Cartoon cartoon = (Cartoon) getItem(position);
            if (cartoon.isBought()) {
                bindBoughtItem(holder, cartoon);
            } else {
                bindPriceItem(holder, cartoon);
            }
        }

    }

    private void resetPanels(final CartoonViewHolder holder) {
        holder.normalPanel.setVisibility(View.GONE);
        holder.downloadPanel.setVisibility(View.GONE);
        holder.moreButton.setVisibility(View.GONE);
    }

    /**
     * Reports one position more than the base count; that extra final slot is the one
     * isLastPosition picks for the more button.
     */
    @Override
    public int a() {
        return super.a() + 1;
    }

    private void bindBoughtItem(final CartoonViewHolder holder, final Cartoon cartoon) {
        holder.normalPanel.setVisibility(View.VISIBLE);
        holder.sectionTitle.setVisibility(View.VISIBLE);
        holder.sectionCostPanel.setVisibility(View.GONE);
        holder.bottomPanel.setSelected(false);

        holder.sectionTitle.setText(cartoon.episodeName);
        holder.downloadImage.setVisibility(View.GONE);
        holder.downloadImage.setImageResource(0);
        holder.progressText.setVisibility(View.GONE);
        holder.progressBar.setVisibility(View.GONE);

        // The file path serves both as the download URL and as the source of the hash key that
        // locates its task.
        final String filePath = cartoon.filePath;

        // hashKey(filePath) gives the same key that startDownload registers, so a rebind finds the
        // task that an earlier tap started.
        if (downloadManager != null) {
            String key = downloadManager.hashKey(filePath);
            DownloadTask task = downloadManager.findTask(key);
            if (task != null) {
                // States 1, 2, 4 and 7 show percentage text; 3 shows the pause icon; 5 shows the
                // retry icon; 6 hides the overlay so the cover can be tapped; 0, like a missing
                // task, offers a fresh download.
                switch (task.getState()) {
                    case 0:
                        holder.downloadImage.setVisibility(View.VISIBLE);
                        holder.progressBar.setVisibility(View.VISIBLE);
                        holder.downloadImage.setImageResource(R.drawable.cartoon_download_1);
                        holder.downloadHint.setText("马上下载");
                        holder.downloadPanel.setVisibility(View.VISIBLE);
                        break;
                    case 1:
                    case 2:
                    case 4:
                        updateProgress(task, holder);
                        holder.progressText.setVisibility(View.VISIBLE);
                        holder.progressBar.setVisibility(View.VISIBLE);
                        holder.downloadHint.setText("正在下载...");
                        holder.downloadPanel.setVisibility(View.VISIBLE);
                        break;

                    case 3:
                        holder.progressText.setVisibility(View.GONE);
                        holder.progressBar.setVisibility(View.VISIBLE);
                        holder.downloadImage.setVisibility(View.VISIBLE);
                        holder.downloadImage.setImageResource(R.drawable.cartoon_item_pause);

                        updateProgress(task, holder);
                        holder.downloadHint.setText("暂停");
                        holder.downloadPanel.setVisibility(View.VISIBLE);
                        break;
                    case 5:
                        holder.downloadImage.setVisibility(View.VISIBLE);
                        holder.downloadImage.setImageResource(R.drawable.cartoon_item_retry);
                        updateProgress(task, holder);
                        holder.downloadHint.setText("重新再试");
                        holder.downloadPanel.setVisibility(View.VISIBLE);
                        break;

                    case 6:

                        // The bar is forced to 100 after updateProgress, whatever the byte counts
                        // give.
                        updateProgress(task, holder);
                        holder.progressBar.setProgress(100);
                        holder.downloadHint.setText("下载完成");
                        holder.downloadPanel.setVisibility(View.GONE);
                        break;
                    case 7:
                        Logger.debug("tester","uncompress");
                        updateProgress(task, holder);
                        holder.progressText.setVisibility(View.VISIBLE);
                        holder.progressBar.setVisibility(View.VISIBLE);
                        holder.downloadHint.setText("正在初始化...");
                        holder.downloadPanel.setVisibility(View.VISIBLE);
                        break;
                    default:
                        break;
                }
            } else {
                // With no task registered, the overlay offers a first download, as in state 0.
                holder.downloadImage.setVisibility(View.VISIBLE);
                holder.progressBar.setVisibility(View.VISIBLE);
                holder.downloadImage.setImageResource(R.drawable.cartoon_download_1);
                holder.downloadHint.setText("马上下载");
                holder.downloadPanel.setVisibility(View.VISIBLE);
            }

        }

        // CENTER_INSIDE fits the placeholder; the callback switches to CENTER_CROP only when a
        // bitmap actually arrives.
        holder.image.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        ImageFetcher.getInstance().loadImage(cartoon.cover,
                holder.image, R.drawable.cartoon_default,
                new RoundedBitmapDisplayer(DensityUtil.dip2px(5)), new ImageFetcherListener() {
                    @Override
                    public void onLoadComplete(String imageUri, Bitmap loadedImage, Object obj) {
                        if (loadedImage != null) {
                            holder.image.setScaleType(ImageView.ScaleType.CENTER_CROP);
                        } else {
                            holder.image.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
                        }
                    }
                });

        // The key is recomputed on each tap, so the current task state decides between cancelling
        // and starting.
        holder.downloadPanel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    Logger.debug("tester","onClick");
                    String key = downloadManager.hashKey(filePath);
                    DownloadTask task = downloadManager.findTask(key);
                    if (task != null) {
                        int state = task.getState();
                        // Only states 1, 2 and 4 cancel; every other state, 7 included, goes back
                        // through the network check without the animation.
                        if (state == 4 || state == 1 || state == 2) {
                            task.cancel();
                        } else {
                            checkNetworkAndDownload(key, filePath, holder, false);
                        }
                    } else {
                        // Only a first-time download plays the start animation and records the
                        // analytics event.
                        checkNetworkAndDownload(key, filePath, holder, true);
                        AnalyticsHelper.trackEvent("b_cartoon_download");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        holder.normalPanel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onCartoonClick(cartoon);
                    AnalyticsHelper.trackEvent("b_cartoon_detail");
                }
            }
        });
    }



    /**
     * Unbought items hide the title, show the card price and mark the bottom panel as selected;
     * the download overlay stays hidden from resetPanels.
     */
    private void bindPriceItem(final CartoonViewHolder holder, final Cartoon cartoon) {
        holder.normalPanel.setVisibility(View.VISIBLE);
        holder.sectionTitle.setVisibility(View.GONE);
        holder.sectionCostPanel.setVisibility(View.VISIBLE);
        holder.bottomPanel.setSelected(true);
        holder.sectionCost.setText("漫画卡×" + cartoon.priceCard);

        holder.image.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        ImageFetcher.getInstance().loadImage(cartoon.cover,
                holder.image, R.drawable.cartoon_default,
                new RoundedBitmapDisplayer(DensityUtil.dip2px(5)), new ImageFetcherListener() {
                    @Override
                    public void onLoadComplete(String imageUri, Bitmap loadedImage, Object obj) {
                        if (loadedImage != null) {
                            holder.image.setScaleType(ImageView.ScaleType.CENTER_CROP);
                        } else {
                            holder.image.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
                        }
                    }
                });

        // Unbought covers report through onCartoonDownload, while bought covers report through
        // onCartoonClick.
        holder.normalPanel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onCartoonDownload(cartoon);
                }
            }
        });


    }

    private void showMorePanel(final CartoonViewHolder holder) {
        holder.moreButton.setVisibility(View.VISIBLE);

    }

    /**
     * With no network it only shows a toast; on a mobile network it waits for the dialog;
     * otherwise it starts at once.
     */
    final void checkNetworkAndDownload(final String key, final String url, final CartoonViewHolder holder, final boolean isAnimation) {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        if (!NetworkUtils.isNetworkAvailable(context)) {
            ToastUtils.showToast(context, "当前网络不可用");
        } else if (NetworkUtils.isMobileNetwork(context)) {
            dialog =
                    DialogFactory.showMessageDialog(
                            context, "提示", "确定", "取消", "当前是移动网络，确定要继续下载?", new DialogButtonCallback() {
                                @Override
                                public void onButtonClick(Dialog dialog, int which) {
                                    // Only which == 0 starts the download, and the dialog is
                                    // dismissed after any button.
                                    if (which == 0) {
                                        startDownload(key, url, holder, isAnimation);
                                    }
                                    dialog.dismiss();
                                }
                            }

                    );
            dialog.show();
        } else {
            startDownload(key, url, holder, isAnimation);
        }

    }

    /**
     * An animated start first plays the one-shot animation and then calls itself with isAnimation
     * false to register the task, so obtainTask runs exactly once per request.
     */
    final void startDownload(final String key, final String url, final CartoonViewHolder holder, boolean isAnimation) {
        try {
            if (isAnimation) {
                holder.progressText.setVisibility(View.GONE);
                holder.downloadImage.setVisibility(View.VISIBLE);
                holder.downloadImage.setImageResource(R.drawable.anim_cartoon_download);
                AnimationDrawable anim = (AnimationDrawable) holder.downloadImage.getDrawable();
                anim.setOneShot(true);
                anim.start();
                // The delay is the sum of the frame durations; for example, three frames of 100 ms
                // post the real start after 300 ms.
                int duration = 0;
                for (int i = 0; i < anim.getNumberOfFrames(); i++) {
                    duration += anim.getDuration(i);
                }

                // start the real download once the one-shot animation has played
                UiThreadHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        startDownload(key, url, holder, false);
                    }
                }, duration);
            } else {
                // The target file is named after the hash key, so each url maps to one file in the
                // cartoon folder; the key also names the folder it is unpacked into.
                File file = new File(StorageDirs.getCartoonDir(), key + ".bkc");
                downloadManager.obtainTask(key, url, key, file.getAbsolutePath(), "cartoon_task");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * A null task leaves the views untouched, and a total of zero or less shows 0% instead of
     * dividing by zero.
     */
    private void updateProgress(DownloadTask task, CartoonViewHolder holder) {
        if (task != null) {
            if (task.getTotalBytes() > 0) {
                // Multiplying by 100L keeps the product in long arithmetic; for example, 512 of
                // 2048 bytes gives 25%.
                int progress = (int) (task.getDownloadedBytes() * 100L / task.getTotalBytes());
                holder.progressBar.setProgress(progress);
                holder.progressText.setText(progress + "%");
            } else {
                holder.progressBar.setProgress(0);
                holder.progressText.setText("0%");
            }
        }
    }

    /**
     * All three panels get the same height, so an item keeps one size whichever panel is visible.
     */
    private void resizeItem(final CartoonViewHolder holder) {
        holder.normalPanel.getLayoutParams().width = LinearLayout.LayoutParams.MATCH_PARENT;
        holder.normalPanel.getLayoutParams().height = itemHeight;

        holder.downloadPanel.getLayoutParams().width = LinearLayout.LayoutParams.MATCH_PARENT;
        holder.downloadPanel.getLayoutParams().height = itemHeight;

        holder.moreButton.getLayoutParams().width = LinearLayout.LayoutParams.MATCH_PARENT;
        holder.moreButton.getLayoutParams().height = itemHeight;
    }

    /**
     * Outer columns get the full overPadding on their outer side and half on the inner side, so
     * two neighbours add up to one full overPadding between them; for example, position 5 gives 5
     * % 3 = 2, the last column, with half on the left and full on the right.
     */
    private void applyPadding(View view, int position) {
        int padding = DensityUtil.dip2px(5);
        int overPadding = DensityUtil.dip2px(10);
        int paddingLeft, paddingRight;
        if (position % MAX_LINE == 0) {
            paddingLeft = overPadding;
            paddingRight = overPadding / 2;
        } else if (position % MAX_LINE == MAX_LINE - 1) {
            paddingLeft = overPadding / 2;
            paddingRight = overPadding;
        } else {
            paddingLeft = overPadding / 2;
            paddingRight = overPadding / 2;
        }
        view.setPadding(paddingLeft, padding, paddingRight, padding);
    }

    /**
     * True only for the extra slot that a() adds past the cartoon items.
     */
    private boolean isLastPosition(int position) {
        return position == a() - 1;
    }

    public void setListener(CartoonItemListener listener) {
        this.listener = listener;
    }
}
