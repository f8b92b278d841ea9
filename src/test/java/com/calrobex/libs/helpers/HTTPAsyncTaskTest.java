package com.calrobex.libs.helpers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import android.os.Looper;

import com.calrobex.libs.objects.Response;
import com.calrobex.opticseis.AppTestCase;
import com.calrobex.opticseis.R;
import com.calrobex.stubserver.ApiServer;

import org.json.JSONObject;
import org.junit.Test;

public class HTTPAsyncTaskTest extends AppTestCase {

	static class Task extends HTTPAsyncTask {
		volatile boolean done;
		Response response;
		Thread preThread, postThread;

		@Override
		protected void onPreExecute() {
			preThread = Thread.currentThread();
		}

		@Override
		protected void onPostExecute(Response r) {
			response = r;
			postThread = Thread.currentThread();
			done = true;
		}
	}

	/** Runs a request to base+path with name/value params (query for get, form body for post). */
	private Task run(String method, String path, String... params) throws Exception {
		final Task task = new Task();
		task.setMethod(method);
		task.setUrl(context.getString(R.string.api_base_url) + path);
		for (int i = 0; i < params.length; i += 2) {
			if (method.equals("get")) {
				task.setGetParams(params[i], params[i + 1]);
			} else {
				task.setPostParams(params[i], params[i + 1]);
			}
		}
		task.execute();
		waitFor(() -> task.done);
		return task;
	}

	@Test
	public void queryParamsReachTheServerAndAnErrorStatusComesBack() throws Exception {
		JSONObject page = run("get", "api/promotions/filter/none", "page", "2", "limit", "2").response.getContent();
		assertEquals(1, page.getJSONArray("response").length());
		assertEquals(3, page.getJSONArray("response").getJSONObject(0).getInt("id"));
		assertEquals(2, page.getJSONObject("paginator").getInt("current_page"));

		Response ok = run("get", "api/mobileusers/jane/reset_password", "dob", "1990-03-07").response;
		assertEquals(200, ok.getStatusCode());
		assertEquals("A new password has been sent to jane@example.com", ok.getContent().getJSONObject("response").getString("message"));
		Response bad = run("get", "api/mobileusers/jane/reset_password", "dob", "1990-03-08").response;
		assertEquals(400, bad.getStatusCode());
		assertEquals("Date of birth does not match", bad.getContent().getString("error_message"));
	}

	@Test
	public void formBodyAndHeaderReachTheServer() throws Exception {
		Response in = run("post", "api/mobileusers/signin", "username", "jane@example.com", "password", "secret123").response;
		assertEquals(200, in.getStatusCode());
		assertEquals(27, in.getContent().getJSONObject("response").getInt("id"));
		assertEquals(400, run("post", "api/mobileusers/signin", "username", "jane", "password", "secret12").response.getStatusCode());

		final Task redeem = new Task();
		redeem.setMethod("post");
		redeem.setUrl(context.getString(R.string.api_base_url) + "api/promotions/4/redeem");
		redeem.setHeader("UDID", "device-1");
		redeem.execute();
		waitFor(() -> redeem.done);
		assertEquals("device-1", redeem.response.getContent().getJSONObject("response").getString("UDID"));
	}

	@Test
	public void noConnectionGivesNull() throws Exception {
		ApiServer.stop();
		assertNull(run("get", "api/ads").response);
	}

	@Test
	public void callbacksRunOnTheMainThreadWhenStartedFromAWorker() throws Exception {
		final Task task = new Task();
		task.setUrl(context.getString(R.string.api_base_url) + "api/ads");
		Thread worker = new Thread(task::execute);
		worker.start();
		worker.join();
		waitFor(() -> task.done);
		assertSame(Looper.getMainLooper().getThread(), task.preThread);
		assertSame(Looper.getMainLooper().getThread(), task.postThread);
		assertEquals(200, task.response.getStatusCode());
	}
}
