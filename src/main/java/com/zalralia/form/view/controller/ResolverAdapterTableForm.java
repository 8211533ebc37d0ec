/*
 * Reports the result of every row write back to SinalizaPersistencia. Inserted, updated and
 * deleted rows signal OK, and insert, update and delete errors signal FALHA. An insert error also
 * shows its localized message to the user. The constructor ignores its table argument, so
 * instances hold no state.
 */
package com.zalralia.form.view.controller;

import com.infokaw.jk.util.ErrorResponse;
import com.infokaw.jkx.dataset.DataSet;
import com.infokaw.jkx.dataset.DataSetException;
import com.infokaw.jkx.dataset.ReadRow;
import com.infokaw.jkx.dataset.ReadWriteRow;
import com.infokaw.jkx.dataset.ResolverAdapter;
import com.infokaw.jkx.dataset.ResolverListener;
import com.infokaw.udf.SinalizaPersistencia;
import com.infokaw.udf.infokaw;
import com.infokaw.udf.tags.KawDbTable;

public class ResolverAdapterTableForm extends ResolverAdapter implements ResolverListener
{


    /**
     * The table argument is not kept.
     */
    public ResolverAdapterTableForm(KawDbTable table) {

    }

    private void persistError() {

        SinalizaPersistencia.FALHA();
    }


    @Override
    public void insertedRow(ReadWriteRow readWriretRow) {

        SinalizaPersistencia.OK();
    }

    @Override
    public void deletedRow(ReadWriteRow readWriteRow) {

        SinalizaPersistencia.OK();
    }

    @Override
    public void insertError(DataSet dataSet, ReadWriteRow readWriteRow, DataSetException exception, ErrorResponse error) {

        SinalizaPersistencia.FALHA();
        // Only insert failures show a dialog, while update and delete failures just signal FALHA.
        infokaw.mensException(exception,"Erro:\n"+exception.getLocalizedMessage());

    }

    @Override
    public void updatedRow(ReadWriteRow readWriteRow, ReadRow readRow) {

        SinalizaPersistencia.OK();
    }

    @Override
    public void updateError(DataSet dataSet, ReadWriteRow row, ReadRow oldRow, ReadWriteRow updRow, DataSetException ex, ErrorResponse response) {

        SinalizaPersistencia.FALHA();
    }

    @Override
    public void deleteError(DataSet dataSet, ReadWriteRow row, DataSetException ex, ErrorResponse response) throws DataSetException {

        SinalizaPersistencia.FALHA();
    }
}
