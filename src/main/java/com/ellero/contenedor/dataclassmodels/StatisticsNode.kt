package com.ellero.contenedor.dataclassmodels

/**
 * Clase que contiene la información necesaria
 * para el envio de estadisticas
 * @property id Identificador de la variable
 * @property url url de la variable
 * @property retries [Int] número de intentos
 * @property enabled [Int] estado de habilitación del nodo
 * @property timeout [Int] tiempo de espera de las peticiones
 * @property frequency [Int] frecuencia del nodo
 * @property interval [Int] define el intervalo entre peticiones
 */
data class StatisticsNode (var id: String = "",
                           var url: String = "",
                           var retries: Int = 0,
                           var enabled: Int = 9,
                           var timeout: Int = 500,
                           var interval : Int = 300,
                           var frequency : Int = 0
                           ) {
}
