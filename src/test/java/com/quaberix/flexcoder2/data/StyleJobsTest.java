package com.quaberix.flexcoder2.data;

import static com.quaberix.flexcoder2.host.Definition.item;
import static com.quaberix.flexcoder2.host.Definition.page;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.widget.TextView;

import com.quaberix.flexcoder2.host.AppHost;
import com.quaberix.flexcoder2.host.Definition;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class StyleJobsTest {

	/** A 3x2 red PNG. */
	private static final String PNG = "iVBORw0KGgoAAAANSUhEUgAAAAMAAAACCAIAAAASFvFNAAAAEElEQVR4nGP4z8AAQQxwFgBB0gX7h/C5SAAAAABJRU5ErkJggg==";

	@Test
	public void aCssListEntryColoursTheLabelsThatNameIt() {
		AppHost host = AppHost.launch(new Definition()
				.section("<CSSLIST><CSS Id=\"31\" Name=\"Red\"><PROPERTIES><PROPERTY Name=\"Text Color\" Value=\"FF0000\"/>"
						+ "</PROPERTIES></CSS></CSSLIST>")
				.page(page(100001).add(item(2, "LABEL").prop("Text", "Styled").prop("CSS Id", "31"))
						.add(item(3, "LABEL").at(0, 50, 200, 40).prop("Text", "Plain")))
				.xml());
		assertEquals(Color.RED, ((TextView) host.find("Styled")).getCurrentTextColor());
		assertNotEquals(Color.RED, ((TextView) host.find("Plain")).getCurrentTextColor());
	}

	@Test
	public void aCssTextColourWithLeadingZerosColoursTheLabel() {
		AppHost host = AppHost.launch(new Definition()
				.section("<CSSLIST><CSS Id=\"31\" Name=\"Blue\"><PROPERTIES><PROPERTY Name=\"Text Color\" Value=\"0000FF\"/>"
						+ "</PROPERTIES></CSS></CSSLIST>")
				.page(page(100001).add(item(2, "LABEL").prop("Text", "Styled").prop("CSS Id", "31")))
				.xml());
		assertEquals(Color.BLUE, ((TextView) host.find("Styled")).getCurrentTextColor());
	}

	@Test
	public void aResourceImageBecomesTheBackgroundOfTheItemsThatNameIt() {
		String resources = "<RESOURCES><RESOURCE Id=\"41\" Name=\"Red\"><ITEM Id=\"41\" Width=\"3\" Height=\"2\"><![CDATA[" + PNG
				+ "]]></ITEM></RESOURCE></RESOURCES>";
		String definition = new Definition()
				.page(page(100001).add(item(2, "LABEL").prop("Text", "Framed").prop("Bg Resource Id", "41")))
				.xml();
		AppHost host = AppHost.launch(definition.replace("<APPLICATION>", resources + "<APPLICATION>"));
		BitmapDrawable background = (BitmapDrawable) host.find("2").getBackground();
		assertEquals(3, background.getBitmap().getWidth());
		assertEquals(Color.RED, background.getBitmap().getPixel(1, 1));

		// the resources are kept: a later definition without them still finds the image
		host = AppHost.launch(definition);
		background = (BitmapDrawable) host.find("2").getBackground();
		assertEquals(Color.RED, background.getBitmap().getPixel(1, 1));
	}
}
