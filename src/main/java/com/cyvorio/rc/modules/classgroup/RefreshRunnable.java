/*
 * Posted task that calls owner.updateClassInfo(false) whenever it is run.
 */
package com.cyvorio.rc.modules.classgroup;

class RefreshRunnable implements Runnable {
    final ClassGroupFragment owner;
    RefreshRunnable(ClassGroupFragment owner){
        this.owner=owner;
    }

    @Override
    public void run() {
        owner.updateClassInfo(false);
    }
}
