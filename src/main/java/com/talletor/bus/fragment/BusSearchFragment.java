/*
 * The bus search form. When its view is created it requests the server's bus cities, and onSuccess
 * offers their names as suggestions in both city fields. onClick matches each field to a loaded
 * city by name, requires two different cities and a date that parses, then builds a
 * CommonBusDataModel and asks BusActivity to show the buses. Until the city list has loaded,
 * findCity matches nothing, so every search is refused with the blank-city error.
 */
package com.talletor.bus.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.google.gson.reflect.TypeToken;
import com.iobrewardz.R;
import com.talletor.bus.activity.BusActivity;
import com.talletor.bus.model.BusCityModel;
import com.talletor.bus.model.CommonBusDataModel;
import com.talletor.common.ModuleHeaderGenerator;
import com.talletor.common.fragments.BaseFragment;
import com.talletor.flights.FlightUtils;
import com.talletor.networking.interfaces.RetrofitListener;
import com.talletor.networking.model.CommonJsonArrayModel;
import com.talletor.networking.model.CommonJsonObjModel;
import com.talletor.networking.request.Request;
import com.talletor.networking.service.NetworkService;
import com.talletor.networking.utility.RetrofitException;
import com.talletor.utility.Utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

/**
 * The bus search form: from and to, each one of the server's bus cities, and the travel date.
 * Search shows the buses of that route and date.
 */
public class BusSearchFragment extends BaseFragment implements View.OnClickListener, RetrofitListener {

    private AutoCompleteTextView etFromCity, etToCity;
    private EditText etTravelDate;
    /**
     * Empty until the city request succeeds; it is then replaced as a whole.
     */
    private ArrayList<BusCityModel> cities = new ArrayList<>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_bus_search, container, false);
        etFromCity = view.findViewById(R.id.etFromCity);
        etToCity = view.findViewById(R.id.etToCity);
        etTravelDate = view.findViewById(R.id.etTravelDate);
        view.findViewById(R.id.btnSearchBuses).setOnClickListener(this);

        Request<CommonJsonArrayModel<BusCityModel>> request = new Request<>();
        // The activity context is set on the Request class itself, not on this request object.
        Request.setmActivityContext((AppCompatActivity) getActivity());
        request.setBaseUrl("https://bus-api.example/V2/");
        request.setUrl("Bus/Cities");
        request.setHeaders(ModuleHeaderGenerator.getBusHeaders());
        // The type token tells the service to parse the body as the same array model that
        // onSuccess casts it to.
        request.setResponseType(new TypeToken<CommonJsonArrayModel<BusCityModel>>() {
        });
        NetworkService.getInstance().sendRequest(request, this, false);
        return view;
    }

    @Override
    public final void onSuccess(Object response) {
        CommonJsonArrayModel<BusCityModel> model = (CommonJsonArrayModel<BusCityModel>) response;
        // The reply can arrive after the fragment has left its activity. A null activity, an
        // unsuccessful result or missing data all leave the fields without suggestions and leave
        // cities unchanged.
        if (getActivity() == null || !model.isSuccess() || model.getData() == null)
            return;
        cities = model.getData();
        ArrayList<String> names = new ArrayList<>();
        for (BusCityModel city : cities)
            names.add(city.getCityName());
        // Each field gets its own adapter over the same list of names.
        etFromCity.setAdapter(new ArrayAdapter<>(getActivity(), R.layout.simple_spinner_item, names));
        etToCity.setAdapter(new ArrayAdapter<>(getActivity(), R.layout.simple_spinner_item, names));
    }

    @Override
    public final void onFailure(RetrofitException exception) {
        // onError calls this with null, so a server error and a network failure show the same
        // toast; the exception is never read.
        if (getActivity() != null)
            Utils.showToast(getActivity(), getString(R.string.error_text), Toast.LENGTH_SHORT);
    }

    @Override
    public final void onError(CommonJsonObjModel response) {
        onFailure(null);
    }

    @Override
    public final void onClick(View v) {
        BusCityModel from = findCity(etFromCity);
        BusCityModel to = findCity(etToCity);
        // The from field is checked first, and only the first failing field gets an error mark.
        if (from == null) {
            etFromCity.setError(getString(R.string.blank_city_msg));
            return;
        }
        if (to == null) {
            etToCity.setError(getString(R.string.blank_city_msg));
            return;
        }
        // Compared by id, so choosing the same city in both fields is refused even if the names
        // were typed in different case.
        if (from.getCityId().equals(to.getCityId())) {
            etToCity.setError(getString(R.string.error_same_origin_destination));
            return;
        }
        Date travelDate;
        try {
            // The text must parse with FlightUtils.apiDateFormat; anything else is marked with the
            // departure-date error.
            travelDate = FlightUtils.apiDateFormat.parse(etTravelDate.getText().toString().trim());
        } catch (ParseException e) {
            etTravelDate.setError(getString(R.string.error_enter_departure_date));
            return;
        }
        CommonBusDataModel busData = new CommonBusDataModel();
        busData.setFromCityId(from.getCityId());
        busData.setToCityId(to.getCityId());
        busData.setFromCity(from.getCityName());
        busData.setToCity(to.getCityName());
        // BusDetailListFragment reads the travel date in this form.
        busData.setTravelDate(new SimpleDateFormat("dd MMM yy").format(travelDate));
        ((BusActivity) getActivity()).showBuses(busData);
    }

    /**
     * The bus city whose name the field holds, ignoring case; null when it names none.
     */
    private BusCityModel findCity(EditText field) {
        // The name is trimmed and compared ignoring case; when two cities match, the first in
        // server order is returned.
        String name = field.getText().toString().trim();
        for (BusCityModel city : cities) {
            if (city.getCityName().equalsIgnoreCase(name))
                return city;
        }
        return null;
    }
}
