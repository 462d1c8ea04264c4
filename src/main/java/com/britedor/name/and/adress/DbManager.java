/*
 * Copies the rows of the bundled workbook assets/mobile.xls into the app database, using the jxl
 * library to read it and DatabaseHandler to store it. Each spreadsheet row is stored through its
 * own add call, so rows added before a failure stay stored.
 */
package com.britedor.name.and.adress;

import android.content.Context;
import android.util.Log;

import java.io.InputStream;

import jxl.Sheet;
import jxl.Workbook;

public class DbManager {
    Context context;

    public DbManager(Context context) {
        this.context = context;
    }

    // Fills the database from assets/mobile.xls: sheet 0 mobile series, sheet 1 STD codes, sheet 2 ISD codes.
    // Returns whether every row was added.
    public boolean createDataBase() {
        // Declared outside the try so the finally block can close it. It stays null when opening
        // the asset or parsing the workbook fails, and the null check covers that case.
        Workbook workbook = null;
        try (InputStream in = context.getAssets().open("mobile.xls")) {
            DatabaseHandler db = new DatabaseHandler(context);
            workbook = Workbook.getWorkbook(in);
            Sheet sheet = workbook.getSheet(0);
            // Row 0 is skipped as a header, so a sheet holding only that row adds nothing. Columns
            // 0 and 3 must hold integers: " 9810 " trims and parses to 9810, but a blank or text
            // cell throws NumberFormatException, and the method then returns false with the
            // earlier rows already stored.
            for (int i = 1; i < sheet.getRows(); i++) {
                db.addContact(new Contact(Integer.parseInt(sheet.getCell(0, i).getContents().trim()),
                        sheet.getCell(1, i).getContents().trim(), sheet.getCell(2, i).getContents().trim(),
                        Integer.parseInt(sheet.getCell(3, i).getContents().trim()),
                        sheet.getCell(4, i).getContents().trim(), sheet.getCell(5, i).getContents().trim()));
            }
            // Sheets 1 and 2 share one layout, with the name in column 0 and an integer code in
            // column 1, so one loop reads both and only the target table differs.
            for (int s = 1; s <= 2; s++) {
                sheet = workbook.getSheet(s);
                for (int i = 1; i < sheet.getRows(); i++) {
                    Contact code = new Contact(sheet.getCell(0, i).getContents().trim(),
                            Integer.parseInt(sheet.getCell(1, i).getContents().trim()));
                    if (s == 1)
                        db.addStdValue(code);
                    else
                        db.addIsdValue(code);
                }
            }
            return true;
        } catch (Exception e) {
            Log.e("DbManager", "createDataBase", e);
            return false;
        } finally {
            if (workbook != null)
                workbook.close();
        }
    }
}
