/*
 * Supplies a command's display name (BaseCommand.getName, which returns the description field) as
 * a crash report section value when called.
 */
package unnamed;

import java.util.concurrent.Callable;

class CommandDescriptionCallable implements Callable
{
	final BaseCommand command;
	
	public String getDescription() {
		return this.command.getName();
	}
	
	@Override
	public Object call() {
		return this.getDescription();
	}
	
	CommandDescriptionCallable(final BaseCommand command) {
		this.command = command;
	}
}
