/*
 * Exercises the server half over plain HTTP: each test fetches index.zul, takes the desktop id
 * from it, and posts AU commands to /zkau the way the client script does. Button clicks are
 * checked by the smart update they send back, a key and a value in consecutive <d> elements. Map,
 * feature and marker events are checked by the text the example's listeners put in the response.
 * Component uuids are scraped from the fetched page, so they match the desktop that dtid names.
 */
package org.dravobex.olmaps;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.net.CookieManager;
import java.net.URI;
import java.net.URLEncoder;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;
import java.nio.charset.StandardCharsets;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.Before;
import org.junit.Test;

/**
 * The server half through ZK: the example page is fetched, then AU requests are posted to /zkau
 * as the browser would post them.
 */
public class ServerHalfTest {
	/**
	 * The cookie manager keeps the session cookie from the page load, which the AU posts need in
	 * order to reach the same desktop.
	 */
	private final HttpClient http = HttpClient.newBuilder().cookieHandler(new CookieManager()).build();
	/**
	 * Both are set anew before every test by load(), as JUnit makes a new instance per test.
	 */
	private String page, dtid;

	@Before
	public void load() throws Exception {
		page = http.send(HttpRequest.newBuilder(URI.create(Example.url() + "index.zul")).build(),
				HttpResponse.BodyHandlers.ofString()).body();
		Matcher m = Pattern.compile("dtid=\"([^\"]+)\"").matcher(page);
		assertTrue(m.find());
		dtid = m.group(1);
	}

	/** Posts one AU request and returns the AU response. */
	private String post(String cmd, String uuid, String... data) throws Exception {
		// Only command 0 is sent, and each data value is added as another data.0 field, in order;
		// the uuid goes in unencoded.
		StringBuilder sb = new StringBuilder("dtid=" + dtid + "&cmd.0=" + cmd + "&uuid.0=" + uuid);
		for (String d : data)
			sb.append("&data.0=").append(URLEncoder.encode(d, StandardCharsets.UTF_8));
		return http.send(HttpRequest.newBuilder(URI.create(Example.url() + "zkau"))
				.header("Content-Type", "application/x-www-form-urlencoded;charset=UTF-8")
				.POST(HttpRequest.BodyPublishers.ofString(sb.toString())).build(),
				HttpResponse.BodyHandlers.ofString()).body();
	}

	/** The uuid of the element with that z.type, or of the button with that label. */
	private String uuid(String typeOrLabel) {
		int i = page.indexOf("z.type=\"olmaps.olmaps." + typeOrLabel + "\"");
		if (i < 0)
			i = page.indexOf("z-button-cm\">" + typeOrLabel + "<");
		// Searches back from the match to the nearest id attribute and cuts its value at a quote
		// or '!', dropping any suffix after '!'.
		return page.substring(page.lastIndexOf(" id=\"", i) + 5).split("[\"!]")[0];
	}

	private void click(String label, String key, String value) throws Exception {
		String rs = post("onClick", uuid(label));
		// The smart update must carry the key and value on consecutive lines, for example
		// <d>z.zoom</d> then <d>7</d>.
		assertTrue(label + ": " + rs, rs.contains("<d>" + key + "</d>\n<d>" + value + "</d>"));
	}

	private void event(String type, String expected, String cmd, String... data) throws Exception {
		String rs = post(cmd, uuid(type), data);
		assertTrue(cmd + ": " + rs, rs.contains(expected));
	}

	@Test
	public void rendersEachComponentWithItsTypeAndAttributes() {
		// z.init packs the centre's longitude and latitude and the zoom, here 8.5, 47.3 and 5.
		assertTrue(page.contains("z.init=\"8.5,47.3,5\" z.type=\"olmaps.olmaps.OLmaps\""));
		assertTrue(page.contains("z.lrs=\"graticule\""));
		assertTrue(page.contains("z.bounds=\"5.0,45.0,11.0,48.0\" z.boxsize=\"200,100\""));
		assertTrue(page.contains("z.edCtl=\"none\" z.toolbar=\"true\""));
		assertTrue(page.contains("z.lon=\"8.5\" z.lat=\"47.3\" z.onMarkerClick=\"true\""));
		assertTrue(page.contains("/webjars/openlayers/2.13.1/OpenLayers.js"));
	}

	@Test
	public void centre() throws Exception {
		click("Centre", "z.center", "2.35,48.86");
		click("Lat", "z.center", "2.35,51.5");
		click("Lon", "z.center", "-0.12,51.5");
	}

	@Test
	public void pan() throws Exception {
		click("Pan", "z.panTo", "13.4,52.5");
	}

	@Test
	public void zoom() throws Exception {
		click("Zoom 7", "z.zoom", "7");
	}

	@Test
	public void bounds() throws Exception {
		click("Bounds", "z.setbounds", "-10.0,35.0,30.0,60.0");
	}

	@Test
	public void images() throws Exception {
		click("Add image", "z.addimage", "pic@image.png@0.0,40.0,10.0,45.0@200,100@none");
		click("Remove images", "z.removeimglayers", "all");
	}

	@Test
	public void wmsByCall() throws Exception {
		click("Add WMS", "z.addlayer", "/wms@roads");
		click("Remove WMS", "z.removelayer", "roads");
	}

	@Test
	public void geoRss() throws Exception {
		click("GeoRSS", "z.addgeorsslayer", "georss.xml@news");
	}

	@Test
	public void resize() throws Exception {
		click("Resize", "z.updateSize", "");
	}

	@Test
	public void wmsLayerSetters() throws Exception {
		click("WMS uri", "z.uri", "/wms?v=2");
		click("WMS layers", "z.lrs", "grid");
		click("WMS format", "z.fmt", "image/jpeg");
		click("WMS transparent", "z.trnsp", "false");
		click("WMS single tile", "z.stl", "true");
	}

	@Test
	public void imageLayerSetters() throws Exception {
		click("Image uri", "z.uri", "image.png?v=2");
		click("Image bounds", "z.bounds", "0.0,40.0,6.0,43.0");
		click("Image size", "z.boxsize", "100,50");
	}

	@Test
	public void vectorLayerCalls() throws Exception {
		// The value is wrapped in CDATA, with its parts joined by &: the feature id and the WKT,
		// then for the styled one two colours and a number.
		click("Add feature", "z.feature", "<![CDATA[f1&POINT(8.5 47.3)]]>");
		click("Add styled", "z.feature",
				"<![CDATA[f2&POLYGON((6 46,10 46,10 48,6 48,6 46))&#ff8800&#aa0000&3]]>");
		click("Remove f2", "z.rmfeature", "f2");
		click("Clear", "z.clear", "");
		click("Toolbar", "z.toolbar", "false");
		// The select and its drag item have no z.type, so their ids are found by searching back
		// from the drag option's text.
		int i = page.indexOf(">drag<");
		String select = page.substring(page.lastIndexOf("<select id=\"", i) + 12).split("\"")[0];
		String item = page.substring(page.lastIndexOf(" id=\"", i) + 5).split("\"")[0];
		// onSelect takes the chosen item's uuid as its data.
		assertTrue(post("onSelect", select, item).contains("<d>z.edCtl</d>\n<d>drag</d>"));
	}

	@Test
	public void mapEventsStoreTheViewAndReachTheListeners() throws Exception {
		String rs = post("onMapMove", uuid("OLmaps"), "1.5", "2.5");
		assertTrue(rs, rs.contains("onMapMove MapMoveEvent 1.5,2.5 | map 1.5,2.5 zoom 5"));
		// A move that came from the client is stored but not sent back as z.center.
		assertFalse("no echo", rs.contains("z.center"));
		// The zoom keeps the centre that the move stored, which shows that the map holds state
		// between requests.
		event("OLmaps", "onMapZoom MapZoomEvent 3 | map 1.5,2.5 zoom 3", "onMapZoom", "3");
		event("OLmaps", "onMapClick MapClickEvent 8.5,47.3 | map 8.5,47.3", "onMapClick", "8.5", "47.3");
		// Integer strings are parsed as doubles, so -3 shows as -3.0.
		event("OLmaps", "onMapDoubleClick MapDoubleClickEvent -3.0,40.0 | map -3.0,40.0",
				"onMapDoubleClick", "-3", "40");
		event("OLmaps", "centre 7.0,45.0", "onInfoChange", "7", "45");
	}

	@Test
	public void featureEventsReachTheListeners() throws Exception {
		event("VectorLayer", "onFeatureAdded FeatureAddedEvent f9 POINT(1 2)", "onFeatureAdded", "f9", "POINT(1 2)");
		event("VectorLayer", "onFeatureSelect FeatureSelectEvent f9", "onFeatureSelect", "f9");
		event("VectorLayer", "onFeatureDeleted FeatureDeletedEvent f9", "onFeatureDeleted", "f9");
		event("VectorLayer", "onFeatureDrag FeatureDragEvent f9 47.3,8.5", "onFeatureDrag", "f9", "47.3", "8.5");
		event("VectorLayer", "onFeatureModification FeatureModificationEvent f9", "onFeatureModification", "f9");
	}

	@Test
	public void markerEventsReachTheListeners() throws Exception {
		// Each marker event takes exactly two numbers, the pixel x and y.
		event("OLMarker", "onMarkerClick MarkerClickEvent 3.0,4.0 mk", "onMarkerClick", "3", "4");
		event("OLMarker", "onMarkerDoubleClick MarkerDoubleClickEvent 5.0,6.0 mk", "onMarkerDoubleClick", "5", "6");
	}

	@Test
	public void badRequestsAreRefusedBeforeAnyStateChanges() throws Exception {
		// Each event checks its data count first: zoom wants one value, drag three and a marker
		// click two.
		event("OLmaps", "Illegal request: wrong data", "onMapZoom", "3", "4");
		event("VectorLayer", "Illegal request: wrong data", "onFeatureDrag", "f9", "1");
		event("OLMarker", "Illegal request: wrong data", "onMarkerClick", "1");
		event("OLmaps", "For input string: \"x\"", "onMapMove", "1", "x");
		// A zoom level must be an integer, so 1.5 fails to parse.
		event("OLmaps", "For input string: \"1.5\"", "onMapZoom", "1.5");
		event("VectorLayer", "For input string: \"x\"", "onFeatureDrag", "f9", "1", "x");
		// An empty uuid is refused before the command is handled.
		assertTrue(post("onMapClick", "", "1", "2").contains("Illegal request: component is required"));
		assertTrue(post("onFeatureSelect", "", "f9").contains("Illegal request: component is required"));
		// the refused move and zoom left the map where the page put it
		event("OLmaps", "| map 8.5,47.3 zoom 5", "onMapZoom", "5");
	}
}
