package com.valdato.snuppsdroid.data.service
