/*
 * Starts one embedded Jetty on the first call to url() and returns the same base address after
 * that; the server is never stopped, so every test class shares it.
 */
package org.dravobex.olmaps;

import org.eclipse.jetty.server.Server;
import org.eclipse.jetty.server.ServerConnector;
import org.eclipse.jetty.util.resource.Resource;
import org.eclipse.jetty.util.resource.ResourceCollection;
import org.eclipse.jetty.webapp.WebAppContext;

/** Serves example/ (and the OpenLayers webjar) on embedded Jetty, once for all tests. */
class Example {
	private static String url;

	static synchronized String url() throws Exception {
		if (url == null) {
			String webjars = Example.class.getResource("/META-INF/resources/webjars").toString();
			WebAppContext ctx = new WebAppContext();
			ctx.setContextPath("/");
			ctx.setBaseResource(new ResourceCollection(Resource.newResource("example"),
					Resource.newResource(webjars.substring(0, webjars.lastIndexOf("/webjars")))));
			ctx.setParentLoaderPriority(true);
			Server server = new Server(0);
			server.setHandler(ctx);
			server.start();
			url = "http://localhost:" + ((ServerConnector) server.getConnectors()[0]).getLocalPort() + "/";
		}
		return url;
	}
}
