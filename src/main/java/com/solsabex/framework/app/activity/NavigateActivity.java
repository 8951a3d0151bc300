/*
 * Activity that keeps its pages in a list and mirrors each change with a fragment transaction into
 * android.R.id.content. Index 0 is the root and the last element is the current page. Pushing and
 * removing notify the page that loses or regains the top through onVisibilityChanged. Key presses
 * go first to the current page's dispatchKey, and service lookups go first to the ServiceManager
 * provider. Every transaction uses commitAllowingStateLoss, so it may run after state is saved,
 * but such a change is not restored.
 */
package com.solsabex.framework.app.activity;

import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.view.KeyEvent;

import com.solsabex.framework.app.HostActivity;
import com.solsabex.framework.app.actionsheet.KeyAwareFragment;
import com.solsabex.framework.app.actionsheet.NavigableFragment;
import com.solsabex.framework.app.actionsheet.Presenter;
import com.solsabex.framework.services.ServiceManager;
import com.solsabex.framework.services.ServiceProvider;

import java.util.ArrayList;

/**
 * 以页面栈方式承载NavigableFragment的Activity：栈底为根页面，其上为依次打开的页面。
 */
public class NavigateActivity extends FragmentActivity implements HostActivity {

    /**
     * Stack order; every method below updates it together with the fragment manager.
     */
    private ArrayList<NavigableFragment> fragments = new ArrayList<NavigableFragment>();

    /**
     * 替换根页面，已打开的其它页面保留。
     */
    @Override
    public void showRootFragment(NavigableFragment fragment) {
        fragment.attach(this, null);
        android.support.v4.app.FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        // With an empty stack the new page simply becomes the root; otherwise the old root is
        // removed from both the list and the container.
        if (!fragments.isEmpty()) {
            transaction.remove(fragments.remove(0));
        }
        fragments.add(0, fragment);
        transaction.add(android.R.id.content, fragment);
        transaction.commitAllowingStateLoss();
    }

    /**
     * 在当前页面之上打开页面。
     */
    @Override
    public void showFragment(NavigableFragment fragment) {
        NavigableFragment current = getCurrentFragment();
        fragments.add(fragment);
        getSupportFragmentManager().beginTransaction()
                .add(android.R.id.content, fragment).commitAllowingStateLoss();
        // The covered page is told it is hidden; the new page gets no visibility call here.
        if (current != null) {
            current.onVisibilityChanged(false);
        }
    }

    @Override
    public void removeFragment(NavigableFragment fragment) {
        // Checked before removal, because afterward getCurrentFragment returns the page below.
        boolean current = fragment == getCurrentFragment();
        fragments.remove(fragment);
        // 子页面可能由父页面的ChildFragmentManager加入
        FragmentManager manager = fragment.getFragmentManager();
        // A fragment that is not added has no manager, so the activity's manager is used instead.
        if (manager == null) {
            manager = getSupportFragmentManager();
        }
        manager.beginTransaction().remove(fragment).commitAllowingStateLoss();
        // Only removing the top page reveals another; removing a lower page notifies no one.
        if (current && getCurrentFragment() != null) {
            getCurrentFragment().onVisibilityChanged(true);
        }
    }

    /**
     * 关闭根页面之上的所有页面。
     */
    @Override
    public void clearFragments() {
        // Pops from the top, so each removal reveals and notifies the next page down; with zero or
        // one page nothing happens.
        while (fragments.size() > 1) {
            removeFragment(fragments.get(fragments.size() - 1));
        }
    }

    /**
     * 页面栈，根页面在前
     */
    public java.util.List<NavigableFragment> getFragments() {
        // A copy, so callers cannot alter the stack.
        return new ArrayList<NavigableFragment>(fragments);
    }

    @Override
    public NavigableFragment getCurrentFragment() {
        return fragments.isEmpty() ? null : fragments.get(fragments.size() - 1);
    }

    @Override
    public void exit() {
        clearFragments();
    }

    public Presenter createPresenter(KeyAwareFragment fragment) {
        return null;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        NavigableFragment current = getCurrentFragment();
        // A true return from the page consumes the key; otherwise default activity handling
        // applies.
        if (current != null && current.dispatchKey(keyCode, event)) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * 与BaseApp相同：先按名称查找应用注册的服务。
     */
    @Override
    public Object getSystemService(String name) {
        ServiceProvider provider = ServiceManager.getInstance().getServiceProvider();
        // A null provider or a null result falls through to the platform service of that name.
        if (provider != null) {
            Object service = provider.getService(name);
            if (service != null) {
                return service;
            }
        }
        return super.getSystemService(name);
    }
}
