/*
 * Starts Jetty with the demo servlet and one headless Chromium, both shared by every test and
 * stopped once at the end. Before each test the page is reloaded and the toolbar panel is found
 * again. Tests type into the rich text iframes and click controls by their title. They then read
 * the iframes' HTML through script, or wait for the server's label text when the result needs a
 * round trip.
 */
package de.sylelia.platform.vaadin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.eclipse.jetty.server.Server;
import org.eclipse.jetty.server.ServerConnector;
import org.eclipse.jetty.servlet.ServletContextHandler;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.openqa.selenium.By;
import org.openqa.selenium.JavascriptExecutor;
import org.openqa.selenium.Keys;
import org.openqa.selenium.WebElement;
import org.openqa.selenium.chrome.ChromeDriver;
import org.openqa.selenium.chrome.ChromeOptions;
import org.openqa.selenium.support.ui.ExpectedCondition;
import org.openqa.selenium.support.ui.ExpectedConditions;
import org.openqa.selenium.support.ui.Select;
import org.openqa.selenium.support.ui.WebDriverWait;

import de.sylelia.platform.vaadin.demo.DemoUI;

/**
 * Drives the example in headless Chromium, as a user would.
 */
public class RichTextToolbarTest {

	private static Server server;
	private static ChromeDriver driver;
	private static String url;
	private WebElement toolbar;

	@BeforeClass
	public static void start() throws Exception {
		// Port 0 lets the system choose a free port; the real port is read back from the first
		// connector once the server has started.
		server = new Server(0);
		ServletContextHandler context = new ServletContextHandler(ServletContextHandler.SESSIONS);
		context.addServlet(DemoUI.Servlet.class, "/*");
		server.setHandler(context);
		server.start();
		url = "http://localhost:" + ((ServerConnector) server.getConnectors()[0]).getLocalPort() + "/";

		// The driver and browser are taken from fixed paths. The window size gives the one-line
		// check a fixed width to lay the controls out in.
		System.setProperty("webdriver.chrome.driver", "/usr/bin/chromedriver");
		ChromeOptions options = new ChromeOptions();
		options.setBinary("/usr/bin/chromium");
		options.addArguments("--headless", "--no-sandbox", "--disable-gpu", "--disable-background-networking",
				"--disable-component-update", "--disable-sync", "--no-first-run", "--window-size=500,900");
		driver = new ChromeDriver(options);
	}

	@AfterClass
	public static void stop() throws Exception {
		driver.quit();
		server.stop();
	}

	@Before
	public void open() {
		// Reloading gives each test a new DemoUI in the same session, so text and state left by
		// earlier tests are gone.
		driver.get(url);
		// Waiting for the first select shows that the widgetset has rendered the toolbar, which is
		// the first slot of the layout. The ".." step climbs from that select to the panel holding
		// every control.
		toolbar = wait(ExpectedConditions.presenceOfElementLocated(
				By.cssSelector(".v-verticallayout > .v-slot:first-child > div > select")))
				.findElement(By.xpath(".."));
	}

	private <T> T wait(ExpectedCondition<T> condition) {
		return new WebDriverWait(driver, Duration.ofSeconds(20)).until(condition);
	}

	private WebElement area(int index) {
		// GWT renders each rich text area as an iframe with this class; index 0 and 1 follow the
		// demo's layout order.
		return driver.findElements(By.cssSelector("iframe.gwt-RichTextArea")).get(index);
	}

	/** Types the text into the area and selects all of the area's text. */
	private void typeAndSelect(int index, String text) {
		// The text lives in the iframe's own document, so the driver must switch into the frame
		// and back again, or later toolbar lookups fail. Clicking the body focuses the area, which
		// makes it currentRTA. With an empty text the call only refocuses the area and reselects
		// what it already holds.
		driver.switchTo().frame(area(index));
		WebElement body = driver.findElement(By.tagName("body"));
		body.click();
		body.sendKeys(text);
		body.sendKeys(Keys.chord(Keys.CONTROL, "a"));
		driver.switchTo().defaultContent();
	}

	private String html(int index) {
		// Script reads the iframe's body directly, so no frame switch is needed.
		return (String) ((JavascriptExecutor) driver).executeScript(
				"return arguments[0].contentDocument.body.innerHTML", area(index));
	}

	private void click(String title) {
		toolbar.findElement(By.cssSelector("[title='" + title + "']")).click();
	}

	/** Opens the list with a click, which must leave it open, and clicks the option, as with a mouse. */
	private void choose(WebElement list, String option) {
		list.click();
		assertEquals("opening the list keeps it open", list, driver.switchTo().activeElement());
		new Select(list).selectByVisibleText(option);
	}

	private void waitForLabel(String text) {
		// Waits because the label changes only after the server has handled the rpc. The match is
		// on a substring of the first v-label element.
		wait(ExpectedConditions.textToBePresentInElementLocated(By.className("v-label"), text));
	}

	@Test
	public void showsTheEnabledControlsInOrderOnOneLine() {
		List<String> names = new ArrayList<>();
		List<WebElement> controls = toolbar.findElements(By.xpath("./*"));
		// lineBottom is the toolbar's top plus the height of the first control. For example, a top
		// of 10 and a height of 20 give 30, and a control that wrapped would start at 30 or lower
		// and fail the check.
		int lineBottom = toolbar.getLocation().getY() + controls.get(0).getSize().getHeight();
		for (WebElement control : controls) {
			// A select is named by its first option, the placeholder; a button is named by its
			// title.
			names.add(control.getTagName().equals("select")
					? control.findElement(By.tagName("option")).getText() : control.getAttribute("title"));
			assertTrue(names + " wraps", control.getLocation().getY() < lineBottom);
		}
		// The expected list fixes both which controls appear and their order in the DOM.
		assertEquals(Arrays.asList("Font", "Color", "Toggle Underline", "Insert Unordered List", "Toggle Subscript",
				"Toggle Strikethrough", "Remove Link", "Remove Formatting", "Insert Ordered List", "Right Justify",
				"Left Justify", "Center", "Toggle Italic", "Insert Image", "Indent Right", "Indent Left", "Toggle Bold",
				"Create Link", "Insert Horizontal Rule"), names);
	}

	@Test
	public void formattingReachesTheAreaFocusedLast() {
		// A later state change, here "Single line", must not make a click act more than once.
		driver.findElement(By.cssSelector(".v-checkbox label")).click();
		// Waits until the state change has reached the client before typing.
		wait(driver -> toolbar.getCssValue("white-space").equals("normal"));
		typeAndSelect(0, "first");
		typeAndSelect(1, "second");
		click("Toggle Bold");
		click("Toggle Italic");
		click("Toggle Underline");
		click("Toggle Strikethrough");
		// The nested tags show that each toggle ran exactly once on area 1, since a repeated
		// toggle would undo itself, while area 0 stays plain.
		assertEquals("<b><i><u><strike>second</strike></u></i></b>", html(1));
		assertEquals("first", html(0));

		// Refocusing area 0 switches currentRTA back to it before the next clicks.
		typeAndSelect(0, "");
		click("Insert Unordered List");
		click("Center");
		assertEquals("<ul><li style=\"text-align: center;\">first</li></ul>", html(0));
		click("Insert Horizontal Rule");
		assertTrue(html(0), html(0).contains("<hr"));
	}

	@Test
	public void theServerHearsTheClicks() {
		typeAndSelect(0, "text");
		click("Toggle Strikethrough");
		// "striketrough" is the text that the demo's rpc method of that name sets.
		waitForLabel("striketrough");
	}

	@Test
	public void createLinkAnswersThePromptAndRemoveLinkUndoesIt() {
		typeAndSelect(0, "text");
		click("Create Link");
		// Create Link asks for the URL in a browser prompt; dismissing the prompt must leave the
		// text unchanged.
		driver.switchTo().alert().dismiss();
		assertEquals("text", html(0));

		typeAndSelect(0, "");
		click("Create Link");
		driver.switchTo().alert().sendKeys(url + "linked");
		driver.switchTo().alert().accept();
		assertEquals("<a href=\"" + url + "linked\">text</a>", html(0));

		typeAndSelect(0, "");
		click("Remove Link");
		assertEquals("text", html(0));
	}

	@Test
	public void insertImageTakesTheRoundTripToTheAreaFocusedLast() {
		// The URL travels from the field to the server, and the server sends it back to the
		// client, which inserts it into area 1, the area focused last. The label wait shows the
		// server ran, and the second wait covers the client call that arrives afterwards.
		driver.findElement(By.className("v-textfield")).sendKeys(url + "image.png");
		typeAndSelect(1, "");
		click("Insert Image");
		waitForLabel("insertImage");
		wait(driver -> html(1).contains("<img src=\"" + url + "image.png\">"));
		assertEquals("", html(0));
	}

	@Test
	public void fontAndBackgroundColourApplyToTheSelectionAndTheListsReset() {
		typeAndSelect(0, "text");
		List<WebElement> lists = toolbar.findElements(By.tagName("select"));
		choose(lists.get(0), "Georgia");
		choose(lists.get(1), "Yellow");
		// One font element carries both the face and the background colour.
		assertEquals("<font face=\"Georgia\" style=\"background-color: yellow;\">text</font>", html(0));
		// selectedIndex is read as a DOM property, so the expected value is the string "0".
		assertEquals("0", lists.get(0).getDomProperty("selectedIndex"));
		assertEquals("0", lists.get(1).getDomProperty("selectedIndex"));
	}
}
