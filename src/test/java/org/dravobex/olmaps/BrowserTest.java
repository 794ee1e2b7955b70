/*
 * Loads the example page in headless Chromium against the embedded server and checks both
 * directions: server calls change the OpenLayers map, and clicks on the map reach the server's
 * listeners. Each test reloads the page and waits until the 'shapes' layer exists. It reads map
 * state through map() and clicks by pixel offset through clickMap, which waits for the label to
 * show the listener's text.
 */
package org.dravobex.olmaps;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.time.Duration;
import java.util.Objects;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.openqa.selenium.By;
import org.openqa.selenium.WebElement;
import org.openqa.selenium.chrome.ChromeDriver;
import org.openqa.selenium.chrome.ChromeOptions;
import org.openqa.selenium.interactions.Actions;
import org.openqa.selenium.support.ui.Select;
import org.openqa.selenium.support.ui.WebDriverWait;

/** The example page in headless Debian chromium: the client half with the server half. */
public class BrowserTest {
	private static ChromeDriver browser;
	private static WebDriverWait wait;

	@BeforeClass
	public static void start() {
		System.setProperty("webdriver.chrome.driver", "/usr/bin/chromedriver");
		ChromeOptions options = new ChromeOptions().setBinary("/usr/bin/chromium");
		// The fixed window size keeps the map the same size, so the pixel offsets used by the
		// tests land on the same places each run.
		options.addArguments("--headless", "--no-sandbox", "--disable-gpu", "--disable-dev-shm-usage",
				"--disable-background-networking", "--window-size=1000,700");
		browser = new ChromeDriver(options);
		wait = new WebDriverWait(browser, Duration.ofSeconds(20));
	}

	@AfterClass
	public static void stop() {
		browser.quit();
	}

	@Before
	public void load() throws Exception {
		browser.get(Example.url() + "index.zul");
		// Script numbers come back as Long, hence 1L. Before the map exists the expression yields
		// a falsy value instead of throwing, so the wait keeps polling.
		wait.until(b -> Objects.equals(map("getLayersByName('shapes').length"), 1L));
	}

	/** Evaluates an expression on the page's OpenLayers map. */
	private static Object map(String expression) {
		return browser.executeScript("var m = document.querySelector('.olMap');"
				+ " return m && m._map && m._map." + expression);
	}

	/** Clicks at x, y from the middle of the map, then waits for the label to show expected. */
	private void clickMap(int x, int y, String expected) {
		new Actions(browser).moveToElement(browser.findElement(By.className("olMap")), x, y).click().perform();
		// This uses contains rather than equals because the label also carries the event's values
		// after its name.
		wait.until(b -> b.findElement(By.className("z-label")).getText().contains(expected));
	}

	@Test
	public void showsTilesFromTheStandIn() {
		// A tile only counts once its image has decoded to 256 pixels wide, so a request that
		// failed or returned no image keeps the wait going.
		wait.until(b -> (Boolean) b.findElements(By.className("olTileImage")).stream().anyMatch(
				img -> img.getAttribute("src").contains("/wms?LAYERS=graticule")
						&& (Boolean) browser.executeScript("return arguments[0].naturalWidth == 256", img)));
		assertEquals(5L, map("getZoom()"));
	}

	@Test
	public void aServerCallZoomsTheMap() {
		browser.findElement(By.xpath("//td[text()='Zoom 7']")).click();
		wait.until(b -> Objects.equals(map("getZoom()"), 7L));
	}

	@Test
	public void mapAndMarkerClicksReachTheListeners() {
		clickMap(100, 100, "onMapClick MapClickEvent 12.");
		clickMap(0, -12, "onMarkerClick MarkerClickEvent");
	}

	@Test
	public void drawnAndSelectedFeaturesReachTheListeners() {
		new Select(browser.findElement(By.tagName("select"))).selectByVisibleText("point");
		clickMap(-200, -100, "onFeatureAdded FeatureAddedEvent OpenLayers_Feature_Vector_");
		WebElement label = browser.findElement(By.className("z-label"));
		assertTrue(label.getText(), label.getText().matches(".* POINT\\(-0\\.2\\d* 50\\.1\\d*\\)"));

		browser.findElement(By.xpath("//td[text()='Add styled']")).click();
		// Adding the feature is a server call that the browser applies later, so its presence is
		// awaited before its style is read.
		wait.until(b -> Objects.equals(map("getLayersByName('shapes')[0].getFeatureByFid('f2') != null"), true));
		assertEquals("#ff8800", map("getLayersByName('shapes')[0].getFeatureByFid('f2').style.fillColor"));
		new Select(browser.findElement(By.tagName("select"))).selectByVisibleText("select");
		clickMap(-30, 10, "onFeatureSelect FeatureSelectEvent f2");
	}
}
