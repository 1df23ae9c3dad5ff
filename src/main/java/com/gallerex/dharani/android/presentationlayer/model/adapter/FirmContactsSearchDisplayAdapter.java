package com.gallerex.dharani.android.presentationlayer.model.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.TextView;

import com.gallerex.dharani.android.SharedVariables;
import com.gallerex.dharani.android.datalayer.CasePerson.clsCasePerson;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Suggestions of the firm's contacts for a person search box (AutoCompleteTextView): the persons
 * whose name holds the typed text, ignoring case. The adapter also keeps the "auto selected"
 * person: the one picked from the list, or else the one whose full name is exactly the typed text
 * (null when no person has that name), so a screen can use it when the user leaves the box.
 */
public class FirmContactsSearchDisplayAdapter extends BaseAdapter implements Filterable {
	private Context context;
	/**
	 * Kept as given, not copied; the filter reads it on each search.
	 */
	private List<clsCasePerson> allPersons;
	private List<clsCasePerson> shownPersons;
	private clsCasePerson autoSelectedPerson;
	private Filter filter;

	public FirmContactsSearchDisplayAdapter(Context context, List<clsCasePerson> persons) {
		this.context = context;
		this.allPersons = persons != null ? persons : new ArrayList<clsCasePerson>();
		this.shownPersons = new ArrayList<clsCasePerson>(this.allPersons);
	}

	public clsCasePerson getAutoSelectedPerson() {
		return autoSelectedPerson;
	}

	public void setAutoSelectedPerson(clsCasePerson autoSelectedPerson) {
		this.autoSelectedPerson = autoSelectedPerson;
	}

	/**
	 * First and last name joined by a space, each trimmed. A missing part gives just the other.
	 */
	private static String getName(clsCasePerson person) {
		String first = person.getPersonFirstName() != null ? person.getPersonFirstName().trim() : "";
		String last = person.getPersonLastName() != null ? person.getPersonLastName().trim() : "";
		return (first + " " + last).trim();
	}

	@Override
	public int getCount() {
		return shownPersons.size();
	}

	@Override
	public clsCasePerson getItem(int position) {
		return shownPersons.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(android.R.layout.simple_dropdown_item_1line, parent,
					false);
		}
		TextView nameTextView = (TextView) convertView.findViewById(android.R.id.text1);
		nameTextView.setTypeface(SharedVariables.font);
		nameTextView.setText(getName(getItem(position)));
		return convertView;
	}

	@Override
	public Filter getFilter() {
		if (filter == null) {
			filter = new Filter() {
				@Override
				protected FilterResults performFiltering(CharSequence constraint) {
					// Filter runs performFiltering off the main thread, so it builds a new list
					// and does not touch shownPersons.
					String typed = constraint != null ? constraint.toString().trim().toLowerCase(Locale.getDefault()) : "";
					List<clsCasePerson> matches = new ArrayList<clsCasePerson>();
					for (clsCasePerson person : allPersons) {
						String name = getName(person).toLowerCase(Locale.getDefault());
						// "last first" also matches, so typing the surname first still finds the
						// person.
						String reversed = ((person.getPersonLastName() != null ? person.getPersonLastName().trim() : "") + " "
								+ (person.getPersonFirstName() != null ? person.getPersonFirstName().trim() : ""))
								.trim().toLowerCase(Locale.getDefault());
						// Empty or blank text matches everyone.
						if (typed.length() == 0 || name.contains(typed) || reversed.contains(typed)) {
							matches.add(person);
						}
					}
					FilterResults results = new FilterResults();
					results.values = matches;
					results.count = matches.size();
					return results;
				}

				@SuppressWarnings("unchecked")
				@Override
				protected void publishResults(CharSequence constraint, FilterResults results) {
					// publishResults runs on the main thread, so the shown list is swapped only
					// here.
					shownPersons = (List<clsCasePerson>) results.values;
					String typed = constraint != null ? constraint.toString().trim() : "";
					// A person already picked keeps its place while the text is still its name;
					// otherwise the person with exactly that name is taken.
					if (autoSelectedPerson == null || !getName(autoSelectedPerson).equalsIgnoreCase(typed)) {
						autoSelectedPerson = null;
						for (clsCasePerson person : shownPersons) {
							// Matched case-insensitively on the trimmed text. The first match in
							// list order wins, and blank text selects no one.
							if (typed.length() > 0 && getName(person).equalsIgnoreCase(typed)) {
								autoSelectedPerson = person;
								break;
							}
						}
					}
					// Invalidated when nothing matches, so the dropdown closes rather than showing
					// an empty list.
					if (results.count > 0) {
						notifyDataSetChanged();
					} else {
						notifyDataSetInvalidated();
					}
				}

				@Override
				public CharSequence convertResultToString(Object resultValue) {
					// Picking a suggestion puts the person's full name in the box. Filtering that
					// text keeps the picked person selected.
					return getName((clsCasePerson) resultValue);
				}
			};
		}
		return filter;
	}
}
