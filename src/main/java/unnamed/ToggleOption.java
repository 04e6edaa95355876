/*
 * Boolean setting that restarts a monitor thread on the client's service container each time it is
 * set.
 */
package unnamed;

class ToggleOption extends Setting {

	final VideoOptions owner4;

	ToggleOption(VideoOptions owner, Component creature, String name) {
      super(creature, name);
      this.owner4 = owner;
   }

	@Override
	public Setting setValueAndNotify(Object o) {
      boolean flag = ((Boolean) o).booleanValue();
      // Any running thread is closed first, and only a true value starts a new one, so setting
      // true twice replaces the thread.
      if(this.owner4.client.serviceContainer.monitorThread != null) {
         this.owner4.client.serviceContainer.monitorThread.close();
      }

      if(flag) {
         this.owner4.client.serviceContainer.monitorThread = new MonitorThread(this.owner4.client.serviceContainer);
         this.owner4.client.serviceContainer.monitorThread.start();
      }

      return super.setValueAndNotify(o);
   }
}
