package app.openad;

import app.listener.ResultEvent;

import app.listener.ResultListener;

public final class EmptyAdCallback implements ResultListener
{
	/**
	 * The kind argument is not stored, and onResult ignores every event.
	 */
	public EmptyAdCallback(int kind)
	{
	}

	@Override
	public final void onResult(final ResultEvent event)
	{
	}
}
