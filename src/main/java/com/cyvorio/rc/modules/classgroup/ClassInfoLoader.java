/*
 * Runs on its own thread. It fetches the current user's class list with a blocking
 * HttpProvider.get and passes the result to owner.handlePkData, still on this background thread.
 */
package com.cyvorio.rc.modules.classgroup;

import com.solsabex.framework.network.HttpProvider;
import com.cyvorio.rc.base.bean.MyClassListResult;
import com.cyvorio.rc.base.utils.ApiUrls;

class ClassInfoLoader extends Thread {
    final ClassGroupFragment owner;
    ClassInfoLoader(ClassGroupFragment owner){
        this.owner=owner;
    }

    @Override
    public void run() {
        super.run();
        String url = ApiUrls.getMyClassUrl();
        MyClassListResult myClasses = (MyClassListResult) new HttpProvider().get(url, new MyClassListResult());
        owner.handlePkData(myClasses);
    }
}
