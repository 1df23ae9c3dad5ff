package com.gallerex.dharani.android.datalayer.CasePerson;

public class wsUpdateCasePerson {
}
