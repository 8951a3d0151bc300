/*
 * Runs one update check away from the calling thread. It marks the checker busy for the duration,
 * so checkUpdate will not start another check. An exception from doCheck is swallowed, so the busy
 * flag is still cleared.
 */
package com.cyvorio.rc.base.services.update;

class UpdateCheckThread extends Thread
{
  final boolean force;
  final UpdateListener listener;
  final VersionUpdateChecker checker;

  UpdateCheckThread(VersionUpdateChecker checker, boolean force, UpdateListener listener)
  {
    this.checker = checker;
    this.force = force;
    this.listener = listener;
  }

  public void run()
  {
    this.checker.checking = true;
    try {
      this.checker.doCheck(this.force, this.listener);
    } catch (Exception e) {
    }
    this.checker.checking = false;
  }
}
