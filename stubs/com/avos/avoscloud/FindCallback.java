/*
 * Replacement for LeanCloud's FindCallback: the answer of AVQuery.findInBackground.
 */
package com.avos.avoscloud;

import java.util.List;

public abstract class FindCallback<T extends AVObject> {
	public abstract void done(List<T> objects, AVException e);
}
