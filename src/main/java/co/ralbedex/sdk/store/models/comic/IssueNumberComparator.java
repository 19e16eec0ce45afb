/*
 * Orders comics by ascending issue number, and treats a pair as equal when either side is null.
 */
package co.ralbedex.sdk.store.models.comic;

import co.ralbedex.sdk.store.models.Comic;

import java.util.Comparator;

public class IssueNumberComparator implements Comparator<Comic> {

	@Override
	public int compare(Comic lhs, Comic rhs) {

		if (lhs == null || rhs == null) {
			return 0;
		} else {
			return lhs.getIssueNumber() - rhs.getIssueNumber();
		}
	}
}
