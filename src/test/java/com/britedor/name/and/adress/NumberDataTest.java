/*
 * Checks the data the splash screen imports and the screens that read it. It covers the first-run
 * counts, the number search for several countries with its map marker and errors, and the STD and
 * ISD code lookups. find opens one search screen and reuses it, choosing a country by spinner
 * position and pressing submit, so the cases in a loop run on one activity's state. Background
 * work is flushed after the country change and after submit, so AsyncTask results arrive before
 * the fields are read.
 */
package com.britedor.name.and.adress;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.MarkerOptions;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

public class NumberDataTest extends AppTest {

	@Test
	public void firstStartFillsTheDatabaseAndALaterStartKeepsIt() {
		Magical_SplashActivity splash = startApp();
		// The flag in myPrefs records that the import ran on this first start.
		assertTrue(splash.getSharedPreferences("myPrefs", 0).getBoolean("isOlddata2", false));
		DatabaseHandler db = new DatabaseHandler(splash);
		// The counts follow the rows of the workbook the test runs with. 1234 is no known series,
		// so getContact returns null.
		assertEquals(12, db.getContactsCount());
		assertEquals(10, db.getCityVal().length);
		assertEquals(10, db.getIsdCodes().length);
		assertEquals("Airtel", db.getContact(9810).getOperatorname());
		assertNull(db.getContact(1234));

		// A second splash run must not import again, or each count would rise.
		Robolectric.buildActivity(Magical_SplashActivity.class).setup();
		finishBackgroundWork();
		assertEquals(12, db.getContactsCount());
		assertEquals(10, db.getCityVal().length);
		assertEquals(10, db.getIsdCodes().length);
	}

	Magical_Search_CallActivity search;

	private void find(int country, String number) {
		// The search screen is opened on the first call and reused after that, so later calls only
		// change the country and the number.
		if (search == null)
			search = tap(home(), R.id.search_lay, Magical_Search_CallActivity.class);
		((Spinner) search.findViewById(R.id.spincountry)).setSelection(country);
		finishBackgroundWork(); // the country's listener clears the field's error before one types
		((EditText) search.findViewById(R.id.et1)).setText(number);
		search.findViewById(R.id.submit).performClick();
		// Flushing delivers the lookup started by submit before any field is read.
		finishBackgroundWork();
	}

	private String shown(int id) {
		return ((TextView) search.findViewById(id)).getText().toString();
	}

	private MarkerOptions onlyMarker() {
		GoogleMap map = ((SupportMapFragment) search.getSupportFragmentManager().findFragmentById(R.id.map)).getMap();
		// Exactly one marker must be on the map after a successful search.
		assertEquals(1, map.getMarkers().size());
		return map.getMarkers().get(0);
	}

	@Test
	public void searchIndiaShowsOperatorStateCountryAndMarker() {
		// India is spinner position 0, and the first four digits, 9810, name the series.
		find(0, "9810012345");
		assertEquals("Airtel", shown(R.id.operator));
		assertEquals("Delhi", shown(R.id.state));
		assertEquals("INDIA", shown(R.id.country));
		assertEquals(View.VISIBLE, search.findViewById(R.id.mainviewlay).getVisibility());
		assertEquals(View.VISIBLE, search.findViewById(R.id.maplay).getVisibility());
		ImageView icon = (ImageView) search.findViewById(R.id.operatorImage);
		assertEquals(R.drawable.airtel, shadowOf(icon.getDrawable()).getCreatedFromResId());
		MarkerOptions marker = onlyMarker();
		assertEquals("Delhi", marker.getTitle());
		// The marker's coordinates are compared within 1e-9.
		assertEquals(28.6139, marker.getPosition().latitude, 1e-9);
		assertEquals(77.2090, marker.getPosition().longitude, 1e-9);
	}

	@Test
	public void searchShowsTheContactsNameInsteadOfTheCountry() {
		// A contact whose number matches once its spaces are ignored shows its name in place of
		// the country line.
		PhoneProvider.register().contact("Ravi", "98100 12345");
		find(0, "9810012345");
		assertEquals("Ravi", shown(R.id.name));
		assertEquals(View.VISIBLE, search.findViewById(R.id.name).getVisibility());
		assertEquals(View.GONE, search.findViewById(R.id.country).getVisibility());
	}

	@Test
	public void largeScreenSpinnerWritesInTheAppsColour() {
		Context app = RuntimeEnvironment.getApplication();
		ListView parent = new ListView(app);
		// Builds the adapter directly, without an activity, so the text colour is checked in both
		// the closed view and the drop-down rows.
		ArrayAdapter<String> countries = new Utilmethods().creatSpinAdapterXlarge(new String[] { "INDIA" }, app);
		int colour = app.getResources().getColor(R.color.backroundcolor);
		assertEquals(colour, ((TextView) countries.getView(0, null, parent)).getCurrentTextColor());
		assertEquals(colour, ((TextView) countries.getDropDownView(0, null, parent)).getCurrentTextColor());
	}

	@Test
	public void searchUsaTakesTheFirstThreeDigits() {
		// USA is spinner position 1. Three digits are enough, and the operator line shows the
		// country while the state line shows the city.
		find(1, "212");
		assertEquals("USA", shown(R.id.operator));
		assertEquals("New York", shown(R.id.state));
		assertEquals(40.7128, onlyMarker().getPosition().latitude, 1e-9);
	}

	@Test
	public void searchPakistanGoesByThePrefix() {
		// Pakistan is spinner position 3. Prefix 300 is known, and the country serves as both the
		// region and the marker title.
		find(3, "3001234567");
		assertEquals("Mobilink", shown(R.id.operator));
		assertEquals("Pakistan", shown(R.id.state));
		assertEquals("Pakistan", onlyMarker().getTitle());
		ImageView icon = (ImageView) search.findViewById(R.id.operatorImage);
		assertEquals(R.drawable.moblink, shadowOf(icon.getDrawable()).getCreatedFromResId());
	}

	@Test
	public void searchErrorsShowOnTheField() {
		EditText field = null;
		// Each case is a spinner position, an input and the expected field error. The minimum
		// length depends on the country: four digits for India and three for USA. An unknown
		// series or prefix gives "Phone number not found.".
		String[][] cases = { { "0", "", "Please enter any number." }, { "0", "981", "Please enter atlest 4 numbers." },
				{ "1", "21", "Please enter atlest 3 numbers." }, { "0", "1234", "Phone number not found." },
				{ "3", "3601234567", "Phone number not found." } };
		for (String[] c : cases) {
			find(Integer.parseInt(c[0]), c[1]);
			field = (EditText) search.findViewById(R.id.et1);
			assertEquals(c[1], c[2], String.valueOf(field.getError()));
			// After every error the result panel stays hidden, even though the earlier cases ran
			// on the same screen.
			assertEquals(View.GONE, search.findViewById(R.id.mainviewlay).getVisibility());
		}
	}

	/** Types into a tab's field and presses the button beside it. */
	private static void ask(AutoCompleteTextView field, int button, String text) {
		// Clearing the error first stops a message from the previous ask from passing the check.
		field.setError(null);
		field.setText(text);
		((View) field.getParent()).findViewById(button).performClick();
	}

	@Test
	public void stdCodesFindByCityAndByCode() {
		Magical_STDCodeActivity std = tap(home(), R.id.stdcodes_lay, Magical_STDCodeActivity.class);
		finishBackgroundWork();
		AutoCompleteTextView city = (AutoCompleteTextView) std.findViewById(R.id.autoCompleteTvCity);
		// The city field offers all 10 imported cities.
		assertEquals(10, city.getAdapter().getCount());
		ask(city, R.id.submit, "Mumbai");
		// The STD code shows with a leading zero, while the code search takes it without one, as
		// with 80 below.
		assertEquals("022", ((TextView) std.findViewById(R.id.stdcodeVal)).getText().toString());
		assertEquals(View.VISIBLE, std.findViewById(R.id.rellayout1).getVisibility());
		ask(city, R.id.submit, "Atlantis");
		assertEquals("Invalid City name.", String.valueOf(city.getError()));
		// A failed lookup hides the previous result panel again.
		assertEquals(View.GONE, std.findViewById(R.id.rellayout1).getVisibility());

		AutoCompleteTextView code = (AutoCompleteTextView) std.findViewById(R.id.autoCompleteTvStdCode);
		ask(code, R.id.search1, "80");
		assertEquals("Bangalore", ((TextView) std.findViewById(R.id.cityname1Val)).getText().toString());
		assertEquals(View.VISIBLE, std.findViewById(R.id.rellayout2).getVisibility());
		ask(code, R.id.search1, "999");
		// An unknown code and an empty field give different errors.
		assertEquals("Invalid STD code.", String.valueOf(code.getError()));
		ask(code, R.id.search1, "");
		assertEquals("Enter any STD code.", String.valueOf(code.getError()));
	}

	@Test
	public void stdAndIsdCodesOpenEmptyWhenTheDatabaseHoldsNoCodes() {
		Context app = RuntimeEnvironment.getApplication();
		app.openOrCreateDatabase("findmobilenumberlocation", 0, null).setVersion(1); // not yet filled: no tables
		// No splash runs here, so the screens open against a database without the code tables.
		// Each field's adapter must then be empty rather than the screen failing.
		Magical_STDCodeActivity std = Robolectric.buildActivity(Magical_STDCodeActivity.class).setup().get();
		finishBackgroundWork();
		assertEquals(0, ((AutoCompleteTextView) std.findViewById(R.id.autoCompleteTvCity)).getAdapter().getCount());
		assertEquals(0, ((AutoCompleteTextView) std.findViewById(R.id.autoCompleteTvStdCode)).getAdapter().getCount());
		Magical_ISDCodeActivity isd = Robolectric.buildActivity(Magical_ISDCodeActivity.class).setup().get();
		finishBackgroundWork();
		assertEquals(0, ((AutoCompleteTextView) isd.findViewById(R.id.autoCompleteTvCountry)).getAdapter().getCount());
		assertEquals(0, ((AutoCompleteTextView) isd.findViewById(R.id.autoCompleteTvIsdCode)).getAdapter().getCount());
	}

	@Test
	public void isdCodesFindByCountryAndListEveryCountryOfACode() {
		Magical_ISDCodeActivity isd = tap(home(), R.id.isdcodes_lay, Magical_ISDCodeActivity.class);
		finishBackgroundWork();
		AutoCompleteTextView country = (AutoCompleteTextView) isd.findViewById(R.id.autoCompleteTvCountry);
		ask(country, R.id.search, "Japan");
		assertEquals("81", ((TextView) isd.findViewById(R.id.isdcodeval)).getText().toString());
		ask(country, R.id.search, "Atlantis");
		assertEquals("Invalid Country name.", String.valueOf(country.getError()));

		AutoCompleteTextView code = (AutoCompleteTextView) isd.findViewById(R.id.autoCompleteTvIsdCode);
		// Code 1 belongs to two countries, so the list shows one row for each, USA first and then
		// Canada.
		ask(code, R.id.search, "1");
		ListView list = (ListView) isd.findViewById(R.id.isd_list);
		assertEquals(2, list.getAdapter().getCount());
		for (int i = 0; i < 2; i++) {
			// Rows are built through the adapter, so both are checked whether or not they are laid
			// out.
			View row = list.getAdapter().getView(i, null, list);
			assertEquals(i == 0 ? "USA" : "Canada", ((TextView) row.findViewById(R.id.tv1)).getText().toString());
			assertEquals("1", ((TextView) row.findViewById(R.id.tv2)).getText().toString());
		}
		ask(code, R.id.search, "999");
		assertEquals("Invalid ISD code.", String.valueOf(code.getError()));
		ask(code, R.id.search, "");
		assertEquals("Enter any ISD code.", String.valueOf(code.getError()));
	}
}
