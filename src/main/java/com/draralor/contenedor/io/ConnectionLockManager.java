package com.draralor.contenedor.io;

import android.util.Log;

import java.util.Hashtable;
import java.util.TreeSet;

/**
 * Clase encargada de determinar que conexiones de datos pueden ser llevadas a cabo
 * y dejar fuera las operaciones que se lleven a cabo en muy poco tiempo.
 */

public class ConnectionLockManager {

	private static String ConnectionLockManager_TAG = "ConnectionLockManager";

	/**
	 * Maps each operation id to the time it was last allowed, in milliseconds.
	 */
	private Hashtable<Integer, Long> networkOperationsCalled = new Hashtable();
	private TreeSet<Integer> networkOperationsSkipped = new TreeSet();
	private static long OPER_LIFE = 60*1000;	// 1 minuto (en milisegundos)

	/**
	 * Filled lazily on the first allowed() call; the listed ids bypass throttling entirely.
	 */
	private void fillSkippedOperations() {
		if(networkOperationsSkipped.isEmpty()) {
			networkOperationsSkipped.add(8);
			networkOperationsSkipped.add(9);
			networkOperationsSkipped.add(10);
			networkOperationsSkipped.add(11);
			networkOperationsSkipped.add(15);
			networkOperationsSkipped.add(16);
			networkOperationsSkipped.add(21);
			networkOperationsSkipped.add(14);

		}
	}

	private void addCallingOperation(int operationType) {
		networkOperationsCalled.put(operationType, Long.valueOf(System.currentTimeMillis()));
	}

	// El proceso de bloqueo se elimina si la respuesta recibida es inesperada
	public void removeCallingOperation(int operationType) {
		Log.i(ConnectionLockManager_TAG, "Se restablece la operación: " + Server.getOperationUrl(operationType) +
				" debido a que la respuesta fué errónea");
		networkOperationsCalled.remove(operationType);
	}

	/**
	 * A non-exempt operation is allowed at most once per OPER_LIFE since it was last allowed.
	 * Example: allowed at 0 s, denied at 30 s and at exactly 60 s, allowed at 60.001 s. Every
	 * allowed call restarts the window.
	 */
	public boolean allowed(int operationType) {

		fillSkippedOperations();

		if(networkOperationsSkipped.contains(operationType)) {
			Log.i(ConnectionLockManager_TAG, "Se escapa la operación: " + Server.getOperationUrl(operationType));
			return true;
		}

		Long beganMillis = networkOperationsCalled.get(operationType);
		if(beganMillis != null) {
			long nowMillis = System.currentTimeMillis();
			// A clock that went backwards falls to the
			// else branch and is allowed.
			if(nowMillis >= beganMillis) {
				if(nowMillis - beganMillis > OPER_LIFE) {
					Log.i(ConnectionLockManager_TAG, "Se permite la operación: " + Server.getOperationUrl(operationType));
					addCallingOperation(operationType);
					return true;
				}else {
					Log.e(ConnectionLockManager_TAG, "Se deniega la operación: " + Server.getOperationUrl(operationType));
					return false;
				}
			}else {
				// La hora del teléfono se retrasó, por lo que se permite la operación
				Log.i(ConnectionLockManager_TAG, "La fecha/hora del teléfono se ha retrasado, todas las operaciones serán permitidas" +
						" para evitar afectaciones a la experiencia del usuario");
				addCallingOperation(operationType);
				return true;
			}
		}else {
			Log.i(ConnectionLockManager_TAG, "Se permite la operación: " + Server.getOperationUrl(operationType));
			addCallingOperation(operationType);
			return true;
		}
	}
}
