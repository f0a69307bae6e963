/*
 * Checks that AdService keeps access logs in the database. Two saved rows are both listed as
 * pending; once one is marked posted and updated, loadAccessLog lists only the other, while the
 * table itself still holds both rows.
 */
package com.qualatec.android;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import com.qualatec.game.AdTestSupport;
import com.qualatec.game.bean.AccessLogBean;
import com.qualatec.game.service.AdService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class FinalDbTest {

	@Test
	public void accessLogIsSavedFoundAndUpdatedOutOfThePendingList() throws Exception {
		AdTestSupport.resetSdk();
		Application app = RuntimeEnvironment.getApplication();
		AdService service = AdService.getInstance(app);

		AccessLogBean saved = service.saveAccessLog("1001", "1", "2", "1");
		service.saveAccessLog("1002", "1", "1", "1");
		assertEquals(2, service.loadAccessLog().size());

		saved.setIsPost(1);
		service.updateAccessLog(saved);
		assertEquals(1, service.loadAccessLog().size());
		// Reads the table directly through FinalDb, so the count of 2 shows the update marked the
		// row rather than deleting it.
		assertEquals(2, FinalDb.create(app, "AdDB", 1).findAll(AccessLogBean.class).size());
	}
}
